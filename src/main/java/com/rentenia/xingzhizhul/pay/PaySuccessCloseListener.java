/*
 * Click listener that calls finish() on the PaySuccessDialog passed to its constructor whenever
 * tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PaySuccessCloseListener implements View.OnClickListener {

    final PaySuccessDialog dialog;

    PaySuccessCloseListener(PaySuccessDialog paramPaySuccessDialog) {
        dialog = paramPaySuccessDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.finish();
    }
}
