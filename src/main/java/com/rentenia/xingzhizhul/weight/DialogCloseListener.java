/*
 * Dismisses the dialog it was built with when the view it is attached to is clicked.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
