package com.rentenia.xingzhizhul.mine.msg;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.App;

/**
 * Loads the video into the player off the UI thread; onPrepared then starts it.
 */
class VideoDownloadThread extends Thread {
	final ChatVideoActivity activity;
	final String url;

	VideoDownloadThread(ChatVideoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			activity.player.reset();
			activity.player.setDataSource(url);
			activity.player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			App.mainHandler.post(() -> activity.onError(activity.player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		}
	}
}
