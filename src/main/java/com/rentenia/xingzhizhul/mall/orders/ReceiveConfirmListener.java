/*
 * Dialog listener for confirming receipt. On confirm it logs an event and sends updateOrderState
 * for the detail screen's order number, with ReceiveCallback handling the reply. Cancelling sends
 * nothing.
 */
package com.rentenia.xingzhizhul.mall.orders;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.common.ConfirmDialog;
import com.rentenia.xingzhizhul.net.ApiClient;

class ReceiveConfirmListener implements ConfirmDialog.ConfirmListener {
    final ReceiveClickListener parent;

    ReceiveConfirmListener(ReceiveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        App.logEvent(parent.binder.activity.activity, "4021");
        ApiClient.getInstance().updateOrderState(parent.binder.activity.orderNo, new ReceiveCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
