/*
 * Closes OrderDetailActivity when the back view is clicked, which returns to the previous screen
 * in the task's back stack.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    BackClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
