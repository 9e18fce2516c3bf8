/*
 * Click handler for the cash-coupon prompt: opens the card screen for the given activity, then
 * dismisses the dialog that holds the button.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.mine.MyCardActivity;

final class BindCardClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    BindCardClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //领取现金券的按钮
        MyCardActivity.start(activity);
        dialog.dismiss();
    }
}
