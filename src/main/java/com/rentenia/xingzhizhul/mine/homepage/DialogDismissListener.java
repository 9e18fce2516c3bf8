/*
 * View click listener that dismisses the Dialog held from construction, acting just like
 * DialogCancelListener.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
