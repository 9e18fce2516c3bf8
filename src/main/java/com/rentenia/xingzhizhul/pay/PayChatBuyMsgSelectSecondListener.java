/*
 * Click listener that calls buyMessage(2) on the PayChatBuyMsgDialog given to its constructor when
 * its view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatBuyMsgSelectSecondListener implements View.OnClickListener {
    final PayChatBuyMsgDialog dialog;

    PayChatBuyMsgSelectSecondListener(PayChatBuyMsgDialog paramPayChatBuyMsgDialog) {
        dialog = paramPayChatBuyMsgDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.buyMessage(2);
    }
}
