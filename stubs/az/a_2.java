// Stand-in for the Mechat SDK's repackaged image-loading listener (obfuscated as az.a_2): a(uri, view) started,
// a(uri, view, reason) failed, a(uri, view, bitmap) done, b(uri, view) cancelled. It is a Universal Image
// Loader listener, so an implementation can be handed to ImageLoader.displayImage as it is.
package az;

import android.graphics.Bitmap;
import android.view.View;

import com.mechat.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {

	void a(String imageUri, View view);

	void a(String imageUri, View view, FailReason failReason);

	void a(String imageUri, View view, Bitmap loadedImage);

	void b(String imageUri, View view);

	default void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	default void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		a(imageUri, view, new FailReason(failReason));
	}

	default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}

	default void onLoadingCancelled(String imageUri, View view) {
		b(imageUri, view);
	}
}
