package com.rentenia.xingzhizhul.mine.msg;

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
		}
	}
}
