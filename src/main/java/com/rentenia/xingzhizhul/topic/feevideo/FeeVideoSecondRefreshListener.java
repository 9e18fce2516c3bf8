/*
 * Header pull handler for FeeVideoListActivity's second list; every pull reloads it from page 1
 * through loadPageUser.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoSecondRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoSecondRefreshListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadPageUser(1);
    }
}
