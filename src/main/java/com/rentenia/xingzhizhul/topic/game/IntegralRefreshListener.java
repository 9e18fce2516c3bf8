/*
 * Pull-down handler for the integral center: it hides fushLL and loads page 1, which the data
 * callback treats as a full header refresh.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class IntegralRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final IntegralCenterActivity activity;

    IntegralRefreshListener(IntegralCenterActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.fushLL.setVisibility(View.GONE);
        activity.loadTasks(1);
    }
}
