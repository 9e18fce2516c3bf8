/*
 * Footer-refresh handler that requests the page after currentPage, passing false as the second
 * flag, and hides the updated text. For example, after page 2 it asks for page 3.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class PullUpLoadListener implements PullToRefreshView.OnFooterRefreshListener {
	final TopicVideoListActivity activity;

	PullUpLoadListener(TopicVideoListActivity paramTopicVideoListActivity) {
		this.activity = paramTopicVideoListActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView paramPullToRefreshView)
	{
		try {
			this.activity.loadPage(1 + this.activity.currentPage, false);
			this.activity.updatedText.setVisibility(View.GONE);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
