/*
 * Handles the server reply to the hide-order request. On success it flags the order list for
 * refresh and finishes the detail screen, which it reaches through the confirm listener, click
 * listener and binder chain. Failures go only to the base callback.
 */
package com.rentenia.xingzhizhul.mall.orders;

import net.tsz.afinal.http.AjaxCallBack;

class HideOrderCallback extends AjaxCallBack {
    final HideOrderConfirmListener parent;

    HideOrderCallback(HideOrderConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {
        onHidden((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
    }

    public void onHidden(String t) {
        OrderListActivity.refreshNeeded = true;
        parent.parent.binder.activity.activity.finish();
    }
}
