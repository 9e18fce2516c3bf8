/*
 * Footer-pull handler for the comment list. On the first pull with an empty adapter it appends the
 * comments already held in replyList and clears firstLoad. It then requests the page after
 * pageNum.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class PullRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
	final FeeVideoDetailActivity activity;

	PullRefreshListener(FeeVideoDetailActivity feeVideoDetailActivity) {

		activity = feeVideoDetailActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Without this step page 1 would never be shown, because CommentListCallback only stores
		// it while firstLoad is true.
		if (activity.firstLoad && activity.reviewAdapter.getCount() == 0) {

			activity.reviewAdapter.appendReplies(activity.replyList);

			activity.firstLoad = false;
		}
		activity.loadReviews(activity.pageNum + 1);

	}
}
