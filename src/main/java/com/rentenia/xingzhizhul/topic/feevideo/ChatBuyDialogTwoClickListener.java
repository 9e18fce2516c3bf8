/*
 * Calls payForMessage(2) on the PayChatBuyMsgDialog it holds on every click, the counterpart of
 * the listener that passes 1.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class ChatBuyDialogTwoClickListener implements View.OnClickListener {
    final PayChatBuyMsgDialog dialog;

    ChatBuyDialogTwoClickListener(PayChatBuyMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.payForMessage(2);
    }
}
