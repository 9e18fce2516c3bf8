/*
 * Confirm action of the verification-code dialog: empty input gets a prompt; otherwise the text
 * goes to the listener and the dialog closes.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class VerifyConfirmClickListener implements View.OnClickListener {
    final EditText codeInput;
    final VerifyCodeDialog.VerifyCodeListener listener;
    final Dialog dialog;

    VerifyConfirmClickListener(EditText codeInput, VerifyCodeDialog.VerifyCodeListener listener, Dialog dialog) {
        this.codeInput = codeInput;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is not trimmed, so "  " passes and reaches the listener unchanged. The dialog
        // closes even when no listener is set.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.showAppToast("请输入验证码");
        } else {
            if (listener != null) {
                listener.onCodeEntered(codeInput.getText().toString());
            }
            dialog.dismiss();
        }
    }
}
