/*
 * Runnable that, when posted, starts the activity's video player on whatever videoUrl the activity
 * holds at that moment.
 */
package com.rentenia.xingzhizhul.topic;

class AdLoadRunnable implements Runnable {
	final TopicVideoDetailActivity activity;

	AdLoadRunnable(TopicVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videoPlayer.playUrl(activity.videoUrl);
	}
}
