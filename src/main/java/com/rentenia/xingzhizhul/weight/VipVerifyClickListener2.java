/*
 * On click, opens VipVerifyActivity from the WebViewActivity and then finishes the
 * WebViewActivity, so it is removed from the back stack.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.View;

import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;

class VipVerifyClickListener2 implements View.OnClickListener {
    final WebViewActivity activity;

    VipVerifyClickListener2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VipVerifyActivity.launch(activity);
        this.activity.finish();
    }
}
