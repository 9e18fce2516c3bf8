/*
 * Refresh button handler. It sets refreshing, which PullDownRefreshListener reads, before starting
 * the header refresh, then scrolls the list to the top and hides the updated text.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final TopicVideoListActivity activity;

	RefreshClickListener(TopicVideoListActivity paramTopicVideoListActivity) {
		this.activity = paramTopicVideoListActivity;
	}

	public void onClick(View paramView) {
		this.activity.refreshView.refreshing = true;
		this.activity.refreshView.startHeaderRefresh();
		this.activity.videoList.setSelection(0);
		this.activity.updatedText.setVisibility(View.GONE);
	}
}
