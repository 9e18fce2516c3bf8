/*
 * Opens the VIP verification screen from the given activity and then dismisses the dialog whose
 * button was clicked.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;

final class VipVerifyClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    VipVerifyClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        VipVerifyActivity.launch(activity);
        dialog.dismiss();
    }
}
