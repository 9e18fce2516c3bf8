/*
 * Header-refresh handler that reloads page 1 and hides the updated text. The second loadPage
 * argument is true only when the view's refreshing flag is off; RefreshClickListener sets that
 * flag before starting a refresh.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class PullDownRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final TopicVideoListActivity activity;

	PullDownRefreshListener(TopicVideoListActivity paramTopicVideoListActivity) {
		this.activity = paramTopicVideoListActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView)
	{
		try {
			this.activity.loadPage(1, !paramPullToRefreshView.refreshing);
			this.activity.updatedText.setVisibility(View.GONE);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
