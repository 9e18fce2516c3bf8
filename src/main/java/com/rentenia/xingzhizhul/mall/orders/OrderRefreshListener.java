/*
 * Pull-down header handler that restarts paging from the first page and prints any exception
 * raised while starting the load.
 */
package com.rentenia.xingzhizhul.mall.orders;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class OrderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final OrderListActivity activity;

    OrderRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        try {
            // Both resets happen before loadPage, so the load starts at page 1 with the
            // end-of-list flag cleared.
            activity.currentPage = 1;
            activity.allLoaded = false;
            activity.loadPage(activity.currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
