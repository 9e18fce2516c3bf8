/*
 * Forwards a pull-down on the header to the mall activity and asks it to reload home data in
 * "head" mode; the footer listener passes "foot".
 */
package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class HeadRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MallActivity activity;

    HeadRefreshListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadHomeData("head");
    }
}
