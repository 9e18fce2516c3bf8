/*
 * Cancel button handler for the unfollow dialog. It closes the dialog without sending a request,
 * so follow state and the button stay unchanged.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final Dialog dialog;

    DismissDialogListener(AttentionAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
