/*
 * Click listener that makes PayChatDialog's rootLayout visible by reading the dialog's field
 * directly, so that view must be assigned before any click.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class PayChatShowListener implements View.OnClickListener {

    final PayChatDialog dialog;

    PayChatShowListener(com.rentenia.xingzhizhul.pay.PayChatDialog payDialog) {
        dialog = payDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.rootLayout.setVisibility(View.VISIBLE);
    }
}
