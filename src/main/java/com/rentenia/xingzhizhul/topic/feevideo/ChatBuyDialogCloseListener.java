/*
 * Closes the PayChatBuyMsgDialog it was built with by calling finish on any click of the view it
 * is attached to.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class ChatBuyDialogCloseListener implements View.OnClickListener {
    final PayChatBuyMsgDialog dialog;

    ChatBuyDialogCloseListener(PayChatBuyMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
