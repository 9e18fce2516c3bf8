/*
 * Click handler that closes the order list screen by finishing the OrderListActivity it was built
 * with.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final OrderListActivity activity;

    BackClickListener2(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
