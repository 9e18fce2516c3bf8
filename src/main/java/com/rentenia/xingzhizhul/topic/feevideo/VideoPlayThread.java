package com.rentenia.xingzhizhul.topic.feevideo;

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
			// reset returns the player to Idle, where setDataSource is allowed; prepare then
			// blocks only this thread.
			activity.mediaPlayer.reset();
			activity.mediaPlayer.setDataSource(url);
			activity.mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
