/*
 * Connects the pull-to-refresh header to the video push screen. Each header refresh gesture calls
 * the activity's loadData.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class PullRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final VideoPushActivity activity;

    PullRefreshListener(VideoPushActivity paramVideoPushActivity) {
        this.activity = paramVideoPushActivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {
        this.activity.loadData();
    }
}
