/*
 * Click listener that also calls finish() on its PayDialog, so any view it is bound to closes the
 * dialog.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayDialogDismissListener implements View.OnClickListener {

    final PayDialog dialog;

    PayDialogDismissListener(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.finish();
    }
}
