/*
 * Header pull handler for FeeVideoListActivity's third list; every pull reloads it from page 1
 * through loadPage.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoThirdRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoThirdRefreshListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadPage(1);
    }
}
