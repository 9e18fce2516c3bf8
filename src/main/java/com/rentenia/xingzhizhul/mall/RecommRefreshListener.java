package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class RecommRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final RecommProList activity;

    RecommRefreshListener(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.refreshData(view);
    }
}
