/*
 * Click listener that calls finish() on the PayChatDialog passed to its constructor whenever its
 * view is tapped.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatCloseListener implements View.OnClickListener {

    final PayChatDialog dialog;

    PayChatCloseListener(PayChatDialog paramPayChatDialog) {
        dialog = paramPayChatDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.finish();
    }
}
