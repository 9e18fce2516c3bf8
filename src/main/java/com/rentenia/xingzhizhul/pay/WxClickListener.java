/*
 * Sends a tap on the WeChat button to PayVideoAwardDialog.submitReward with pay type 2, the WeChat
 * branch of RewardCallback.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class WxClickListener implements View.OnClickListener {
    final PayVideoAwardDialog dialog;

    WxClickListener(PayVideoAwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitReward(2);
    }
}
