/*
 * Header pull-down handler that reloads the fans list from page 1.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FansRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MineAttentionFansActivity activity;

    FansRefreshListener(MineAttentionFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadFansPage(1);
    }
}
