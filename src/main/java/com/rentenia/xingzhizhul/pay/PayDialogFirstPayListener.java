/*
 * Click listener that calls createOrder(1) on the PayDialog passed to its constructor when its
 * view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayDialogFirstPayListener implements View.OnClickListener {

    final PayDialog dialog;

    PayDialogFirstPayListener(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.createOrder(1);
    }
}
