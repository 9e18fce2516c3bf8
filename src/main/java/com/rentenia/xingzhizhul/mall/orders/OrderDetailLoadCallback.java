/*
 * Receives the order-detail response and passes the body string to activity.bindOrderDetail.
 * Exceptions thrown by binding are swallowed, and network failures are ignored.
 */
package com.rentenia.xingzhizhul.mall.orders;

import net.tsz.afinal.http.AjaxCallBack;

class OrderDetailLoadCallback extends AjaxCallBack {
    final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        applyDetail((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
    }


    public void applyDetail(String t) {
        try {
            activity.bindOrderDetail(t);
        } catch (Exception e1) {
            // binding errors are ignored
        }
    }
}
