/*
 * Click listener that calls sendGiftOrder(1) on the PayChatDialog held from its constructor when
 * the view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatSelectFirstListener implements View.OnClickListener {
    final PayChatDialog dialog;

    PayChatSelectFirstListener(PayChatDialog paramPayChatDialog) {
        dialog = paramPayChatDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.sendGiftOrder(1);
    }
}
