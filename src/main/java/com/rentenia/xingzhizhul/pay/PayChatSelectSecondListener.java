/*
 * Click listener that calls sendGiftOrder(2) on the PayChatDialog held from its constructor when
 * the view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatSelectSecondListener implements View.OnClickListener {

    final PayChatDialog dialog;

    PayChatSelectSecondListener(PayChatDialog paramPayChatDialog) {
        dialog = paramPayChatDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.sendGiftOrder(2);
    }
}
