/*
 * Logs the requested URL together with the path passed to the callback once a preload finishes,
 * and discards the drawable.
 */
package app.util;

import com.rentenia.xingzhizhul.weight.DebugLog;
import android.graphics.drawable.Drawable;

final class DownloadLogCallback implements AsyncImageLoader.LoadCallback {
	final String text;

	DownloadLogCallback(String url){

		text  = url;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String path) {
		DebugLog.logDebug("下载的图片:" + text + "本地路径" + path);

	}
}
