/*
 * Submit action of the redeem-code dialog: it reads the trimmed code and hands it to
 * DialogManager.bindCard for the card activity.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rentenia.xingzhizhul.mine.MyCardActivity;

final class RedeemCodeClickListener implements View.OnClickListener {
    final EditText text;
    final MyCardActivity activity;
    final Dialog dialog;

    RedeemCodeClickListener(EditText text, MyCardActivity activity, Dialog dialog) {
        this.text = text;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String code = text.getText().toString().trim();
        // Empty or whitespace-only input, such as "   ", trims to "" and only shows a prompt,
        // leaving the dialog open. Otherwise the bind request starts and the dialog closes.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showAppToast("请输入兑换码");
        } else {
            DialogManager.bindCard(activity, code);
            dialog.dismiss();
        }
    }
}
