/*
 * On tap, opens the coupon card screen and hides the coupon layout that CouponCallBack revealed.
 * It then sets the coupon preference to 2, moving it on from the 1 written when the reply arrived.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.mine.MyCardActivity;

class CouponCloseListener implements View.OnClickListener {
    CouponCloseListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        //跳转到折扣券页面
        MyCardActivity.start(activity);
        activity.qiandaoLayout.setVisibility(View.GONE);
        SettingsPrefs.putInt("AppActivationCoupons", 2);
    }
}
