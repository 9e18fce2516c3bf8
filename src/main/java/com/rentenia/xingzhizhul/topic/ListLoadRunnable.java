/*
 * Periodic task that requests the topic notice, then calls scheduleRefresh again unless the
 * activity is paused.
 */
package com.rentenia.xingzhizhul.topic;

class ListLoadRunnable implements Runnable {
	final TopicVideoListActivity activity;

	ListLoadRunnable(TopicVideoListActivity paramTopicVideoListActivity) {
		this.activity = paramTopicVideoListActivity;
	}

	public void run() {
		this.activity.requestTopicInfo(
				new NoticeLoadCallBack(this));
		if (!this.activity.isPaused)
			this.activity.scheduleRefresh();
	}
}
