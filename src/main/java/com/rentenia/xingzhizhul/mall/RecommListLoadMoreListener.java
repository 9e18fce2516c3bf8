package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class RecommListLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final RecommProList activity;

    RecommListLoadMoreListener(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadMore(view);
    }
}
