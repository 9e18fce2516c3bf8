/*
 * Click listener that calls createOrder(2) on the PayDialog passed to its constructor when its
 * view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayDialogSecondPayListener implements View.OnClickListener {

    final PayDialog dialog;

    PayDialogSecondPayListener(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.createOrder(2);
    }
}
