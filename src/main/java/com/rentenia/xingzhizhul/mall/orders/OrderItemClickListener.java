/*
 * Opens OrderDetailActivity for a tapped order-list row, passing the order number that
 * OrderListBinder stored as the row's tag under the key orderNo.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.os.Bundle;
import android.view.View;

import com.rentenia.xingzhizhul.BaseActivity;

class OrderItemClickListener implements View.OnClickListener {
    final OrderListBinder binder;

    OrderItemClickListener(OrderListBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // A row without a tag throws NullPointerException here.
        bundle.putString("orderNo", view.getTag().toString());
        BaseActivity.openActivity(binder.activity.activity, OrderDetailActivity.class, bundle);
    }
}
