/*
 * Click listener that calls buyMessage(1) on the PayChatBuyMsgDialog given to its constructor when
 * its view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatBuyMsgSelectFirstListener implements View.OnClickListener {
    final PayChatBuyMsgDialog dialog;

    PayChatBuyMsgSelectFirstListener(PayChatBuyMsgDialog paramPayChatBuyMsgDialog) {
        dialog = paramPayChatBuyMsgDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.buyMessage(1);
    }
}
