/*
 * Confirm-receipt button handler. It logs an event and asks in a dialog whether the goods have
 * arrived. ReceiveConfirmListener sends the state update only if the user confirms.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.common.ConfirmDialog;

class ReceiveClickListener implements View.OnClickListener {
    final OrderDetailBinder binder;

    ReceiveClickListener(OrderDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        App.logEvent(binder.activity.activity, "4020");
        ConfirmDialog.showConfirm(binder.activity.activity,
                "亲，您确认收到你选购的商品了嘛", "确认", "未收到",
                new ReceiveConfirmListener(this));
    }
}
