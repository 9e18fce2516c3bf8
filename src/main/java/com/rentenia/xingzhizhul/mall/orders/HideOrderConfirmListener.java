/*
 * Confirm-dialog listener for hiding an order. On confirm it sends updateOrderIsDelete for the
 * detail screen's order number, with HideOrderCallback handling the reply, and then logs an event.
 * Cancel does nothing.
 */
package com.rentenia.xingzhizhul.mall.orders;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.common.ConfirmDialog;
import com.rentenia.xingzhizhul.net.ApiClient;

class HideOrderConfirmListener implements ConfirmDialog.ConfirmListener {
    final HideOrderClickListener parent;

    HideOrderConfirmListener(HideOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // The request starts before the event is logged, and its reply arrives later through
        // HideOrderCallback.
        ApiClient.getInstance().updateOrderIsDelete(parent.binder.activity.orderNo, new HideOrderCallback(this));
        App.logEvent(parent.binder.activity.activity, "4018");
    }

    @Override
    public void onCancel() {

    }
}
