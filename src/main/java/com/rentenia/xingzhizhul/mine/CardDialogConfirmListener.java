/*
 * Click handler for the coupon dialog's confirm button: it closes the shared dialog, then starts
 * the coupon claim request for the same activity.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.view.View;

final class CardDialogConfirmListener implements android.view.View.OnClickListener {
    final Activity activity;

    CardDialogConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyCardDialogs.dialog.dismiss();
        MyCardDialogs.loadCards(activity);
    }
}
