package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoSecondRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoSecondRefreshListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // A pull-down on this list always reloads from page 1.
        activity.loadContentPage(1);
    }
}
