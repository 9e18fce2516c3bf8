/*
 * Forwards any click to VipVerifyActivity.sendVerifyCode without looking at which view was
 * clicked.
 */
package com.rentenia.xingzhizhul.mine.member;

import android.view.View;

class VerifyClickListener implements View.OnClickListener {

    final VipVerifyActivity activity;

    VerifyClickListener(VipVerifyActivity paramVipVerifyActivity) {
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendVerifyCode();
    }
}
