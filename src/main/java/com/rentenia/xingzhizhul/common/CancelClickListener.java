/*
 * Cancel-button handler for ConfirmDialog: it closes the shared AnimDialog and then tells the
 * caller's listener that the user declined.
 */
package com.rentenia.xingzhizhul.common;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog.AnimDialog dialog;
    final ConfirmDialog.ConfirmListener confirmListener;

    CancelClickListener(ConfirmDialog.AnimDialog dialog, ConfirmDialog.ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is already gone when onCancel runs.
        dialog.cancel();
        confirmListener.onCancel();
    }
}
