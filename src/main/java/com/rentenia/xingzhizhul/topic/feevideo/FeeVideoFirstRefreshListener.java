/*
 * Header pull handler for the first list in FeeVideoListActivity; every pull reloads that list
 * from page 1 through initUserDatas.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoFirstRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoFirstRefreshListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.initUserDatas(1);
    }
}
