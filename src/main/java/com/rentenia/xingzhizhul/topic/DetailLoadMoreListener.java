/*
 * Footer-refresh handler for the detail screen. When refreshing is enabled it requests the next
 * page of reviews; otherwise it schedules the footer to close after 600 ms.
 */
package com.rentenia.xingzhizhul.topic;

import android.os.Handler;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class DetailLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
	final TopicVideoDetailActivity activity;

	DetailLoadMoreListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView paramPullToRefreshView) {
		// pageNumber holds the last loaded page, so page 3 is requested after page 2.
		if (this.activity.refreshEnabled)
			this.activity.loadReviews(1 + this.activity.pageNumber);
		else
			new Handler().postDelayed(
					new DelayStopRefreshTask(this), 600L);
	}
}
