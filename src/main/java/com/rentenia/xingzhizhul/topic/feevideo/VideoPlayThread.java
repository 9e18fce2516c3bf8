/*
 * Prepares the activity's media player for a URL on a background thread, because prepare() blocks.
 * Any failure is logged and passed to the activity's onError on the main thread through
 * App.mainHandler, as MEDIA_ERROR_UNKNOWN.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.App;

class VideoPlayThread extends Thread {
	private final VideoPlayActivity activity;
	private final String url;

	VideoPlayThread(VideoPlayActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		try {
			activity.mediaPlayer.reset();
			activity.mediaPlayer.setDataSource(url);
			activity.mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			App.mainHandler.post(() -> activity.onError(activity.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		}
	}
}
