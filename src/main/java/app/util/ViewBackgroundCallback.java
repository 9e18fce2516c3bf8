/*
 * Applies a loaded drawable as the background of any View for setViewBackground, and ignores a
 * null result.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

final class ViewBackgroundCallback implements AsyncImageLoader.LoadCallback {

	final View view;

	ViewBackgroundCallback(View view) {
		this.view = view;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			// Before API 16, only the deprecated setBackgroundDrawable is available.
			if (Build.VERSION.SDK_INT < 16) {
				view.setBackgroundDrawable(drawable);
			} else {
				view.setBackground(drawable);
			}
		}
	}
}
