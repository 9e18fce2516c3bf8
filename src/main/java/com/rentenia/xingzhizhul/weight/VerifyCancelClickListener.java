/*
 * Cancel action of the verification-code dialog: it dismisses the dialog without passing any
 * entered code on.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.view.View;

final class VerifyCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    VerifyCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
