/*
 * Click listener that calls finish() on the PayChatBuyMsgDialog passed to its constructor.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatBuyMsgCloseListener implements View.OnClickListener {
    final PayChatBuyMsgDialog dialog;

    PayChatBuyMsgCloseListener(PayChatBuyMsgDialog paramPayChatBuyMsgDialog) {
        dialog = paramPayChatBuyMsgDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.finish();
    }
}
