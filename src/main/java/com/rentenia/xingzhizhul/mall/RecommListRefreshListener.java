package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class RecommListRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final RecommProList activity;

    RecommListRefreshListener(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.refreshData(view);
    }
}
