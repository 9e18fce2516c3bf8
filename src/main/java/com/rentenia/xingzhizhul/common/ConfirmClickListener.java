/*
 * Confirm-button handler for ConfirmDialog: it closes the shared AnimDialog and then calls
 * onConfirm on the caller's listener.
 */
package com.rentenia.xingzhizhul.common;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog.AnimDialog dialog;
    final ConfirmDialog.ConfirmListener confirmListener;

    ConfirmClickListener(ConfirmDialog.AnimDialog dialog, ConfirmDialog.ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is already gone when onConfirm runs.
        dialog.cancel();
        confirmListener.onConfirm();
    }
}
