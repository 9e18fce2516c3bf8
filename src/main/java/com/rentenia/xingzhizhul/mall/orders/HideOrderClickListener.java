/*
 * Click handler for the hide-order button. It logs an event, then shows a confirm dialog warning
 * that hiding cannot be undone. HideOrderConfirmListener sends the request only if the user
 * confirms.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.common.ConfirmDialog;

class HideOrderClickListener implements View.OnClickListener {
    final OrderDetailBinder binder;

    HideOrderClickListener(OrderDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        App.logEvent(binder.activity.activity, "4017");
        ConfirmDialog.showConfirm(binder.activity.activity,
                "确定隐藏订单？该操作将不可恢复！", "确认", "取消",
                new HideOrderConfirmListener(this));
    }
}
