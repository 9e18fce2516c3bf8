/*
 * Header pull-down handler that reloads the follow list from page 1 through the activity.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class AttentionRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MineAttentionFansActivity activity;

    AttentionRefreshListener(MineAttentionFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadAttentionPage(1);
    }
}
