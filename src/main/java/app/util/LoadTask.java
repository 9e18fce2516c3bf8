/*
 * A Runnable on the loader's executor that blocks while the loader is paused, then loads a
 * drawable, stores it in the shared cache and posts it to the handler with what 0.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class LoadTask implements Runnable {

	final AsyncImageLoader loader;
	final String path;
	final int level;
	final Handler handler;

	LoadTask(AsyncImageLoader loader, String url, int level, Handler handler){

		this.loader = loader;
		this.path = url;
		this.level = level;
		this.handler = handler;
	}

	@Override
	public void run() {

		// Block while the loader is paused until resume() notifies
		synchronized (loader.lock) {

			while (!loader.running) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// The soft reference is cached even when the drawable is null.
		if (loader.running && loader.enabled) {

			final Drawable d = AsyncImageLoader.loadDrawable(path, level);
			AsyncImageLoader.cache.put(path, new SoftReference<Drawable>(d));
			final Message msg1 = handler.obtainMessage(0, d);
			handler.sendMessage(msg1);
		}

		// A further load and post happen when the task's level lies within rangeStart and rangeEnd
		// inclusive.
		if (loader.running && level <= loader.rangeEnd && level >= loader.rangeStart) {

			final Drawable d = AsyncImageLoader.loadDrawable(path, level);
			AsyncImageLoader.cache.put(path, new SoftReference<Drawable>(d));
			final Message msg2 = handler.obtainMessage(0, d);
			handler.sendMessage(msg2);
		}
	}
}
