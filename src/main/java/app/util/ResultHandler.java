/*
 * Handler that delivers one load result to its callback on the thread whose Looper it was created
 * on. msg.obj must be a Drawable or null, and the stored path is passed along with it.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	final AsyncImageLoader loader;
	final AsyncImageLoader.LoadCallback callback;
	final String path;

	ResultHandler(AsyncImageLoader loader, AsyncImageLoader.LoadCallback callback, String path){

		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		// A non-Drawable msg.obj would throw ClassCastException here.
		callback.onImageLoaded((Drawable) msg.obj, path);
	}
}
