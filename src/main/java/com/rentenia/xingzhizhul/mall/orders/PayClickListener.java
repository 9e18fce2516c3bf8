/*
 * Pay-button handler that logs an event and starts the payment flow with the order number, the
 * payment-channel code from activity.page and the order total.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.comfirmorder.OrderSuccessActivity;

class PayClickListener implements View.OnClickListener {
    final OrderDetailBinder binder;
    /**
     * The total is parsed from TotalMoney when the header was bound and is not reread on click.
     */
    final double price;

    PayClickListener(OrderDetailBinder binder, double price) {
        this.binder = binder;
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        App.logEvent(binder.activity.activity, "4013");
        OrderSuccessActivity.startOrderWithPay(binder.activity.activity, binder.activity.orderNo, binder.activity.page, price);
    }
}
