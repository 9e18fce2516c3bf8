/*
 * Pull-up footer handler that requests the page after activity.currentPage. It does not change
 * currentPage itself, and any exception thrown while starting the load is printed and ignored.
 */
package com.rentenia.xingzhizhul.mall.orders;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class OrderLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final OrderListActivity activity;

    OrderLoadMoreListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        try {
            activity.loadPage(activity.currentPage + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
