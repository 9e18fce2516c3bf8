/*
 * Dialog action that only dismisses the dialog when confirmed; the stored manager is not read by
 * this code.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.weight.DialogManager;

class CancelCallbackListener implements DialogManager.DialogActionCallback {
    final AdActions manager;

    CancelCallbackListener(AdActions manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm(View v, Dialog dialog) {
        dialog.dismiss();
    }
}
