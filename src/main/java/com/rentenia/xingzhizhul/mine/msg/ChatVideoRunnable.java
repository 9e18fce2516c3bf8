package com.rentenia.xingzhizhul.mine.msg;

class ChatVideoRunnable implements Runnable {
	final ChatVideoActivity activity;

	ChatVideoRunnable(ChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadVideo(activity.videoUrl);
	}
}
