/*
 * Runnable that hides the activity's video container with GONE when it runs.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class HideViewRunnable implements Runnable {
	final TopicVideoDetailActivity activity;

	HideViewRunnable(TopicVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videoContainer.setVisibility(View.GONE);
	}
}
