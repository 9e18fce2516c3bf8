/*
 * Runnable that dismisses its dialog when run, so a dismissal can be posted or scheduled.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;

final class DialogDismissTask implements Runnable {
    final Dialog dialog;

    DialogDismissTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
