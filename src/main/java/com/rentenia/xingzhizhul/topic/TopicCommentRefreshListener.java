/*
 * On a footer pull, shows any held-back comments if the adapter is still empty and turns deferral
 * off. It then requests the page after the current pageNumber.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class TopicCommentRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (this.activity.refreshEnabled && activity.reviewsAdapter.getCount() == 0) {
            this.activity.reviewsAdapter.setReplies(this.activity.replies);
            this.activity.refreshEnabled = false;
        }

        // 加载下一页评论
        this.activity.loadReviews(this.activity.pageNumber + 1);
    }

  final TopicDetailActivity activity;

  TopicCommentRefreshListener(TopicDetailActivity activity) {this.activity = activity;}
}
