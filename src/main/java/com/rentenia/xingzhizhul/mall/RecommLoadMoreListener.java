package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class RecommLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final RecommProList activity;

    RecommLoadMoreListener(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadMore(view);
    }
}
