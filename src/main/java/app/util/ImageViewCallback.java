/*
 * Sets a loaded drawable as an ImageView's image content for showImage, and leaves the placeholder
 * in place when the result is null.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageViewCallback implements AsyncImageLoader.LoadCallback {

	final ImageView view;

	ImageViewCallback(ImageView view) {
		this.view = view;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			view.setImageDrawable(drawable);
		}
	}
}
