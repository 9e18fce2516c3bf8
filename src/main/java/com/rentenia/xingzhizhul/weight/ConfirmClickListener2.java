/*
 * Routes a dialog button click to a DialogManager.DialogActionCallback, passing the clicked view
 * and the dialog.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
    final DialogManager.DialogActionCallback callback;
    final Dialog dialog;

    ConfirmClickListener2(DialogManager.DialogActionCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When a callback is set, closing the dialog is left to the callback; without one, the
        // click simply dismisses it.
        if (callback != null) {
            callback.onConfirm(view, dialog);
        } else {
            dialog.dismiss();
        }
    }
}
