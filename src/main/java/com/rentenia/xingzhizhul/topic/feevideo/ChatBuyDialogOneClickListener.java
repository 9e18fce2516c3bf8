/*
 * Calls payForMessage(1) on the PayChatBuyMsgDialog it holds on every click, the counterpart of
 * the listener that passes 2.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class ChatBuyDialogOneClickListener implements View.OnClickListener {
    final PayChatBuyMsgDialog dialog;

    ChatBuyDialogOneClickListener(PayChatBuyMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.payForMessage(1);
    }
}
