/*
 * Closes the reward popup on a tap by calling finish on the PayVideoAwardDialog it was built with.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PayVideoAwardDialog dialog;

    CloseClickListener(PayVideoAwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
