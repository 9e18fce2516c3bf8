/*
 * Forwards a pull-up on the footer to the mall activity and asks it to load home data in "foot"
 * mode; the header listener passes "head".
 */
package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FootRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final MallActivity activity;

    FootRefreshListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadHomeData("foot");
    }
}
