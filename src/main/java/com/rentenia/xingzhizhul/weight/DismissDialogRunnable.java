/*
 * Dismisses the held dialog when run, so dismissal can be passed to anything that accepts a
 * Runnable.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;

final class DismissDialogRunnable implements Runnable {
    final Dialog dialog;

    DismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
