/*
 * Click listener that calls finish() on the PayDialog handed to its constructor when tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayDialogCloseListener implements View.OnClickListener {

    final PayDialog dialog;

    PayDialogCloseListener(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.finish();
    }
}
