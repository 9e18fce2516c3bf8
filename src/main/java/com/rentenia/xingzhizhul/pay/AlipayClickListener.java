/*
 * Sends a tap on the Alipay button to PayVideoAwardDialog.submitReward with pay type 1, the Alipay
 * branch of RewardCallback.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class AlipayClickListener implements View.OnClickListener {
    final PayVideoAwardDialog dialog;

    AlipayClickListener(PayVideoAwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitReward(1);
    }
}
