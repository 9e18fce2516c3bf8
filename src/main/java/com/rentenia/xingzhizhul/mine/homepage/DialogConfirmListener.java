/*
 * Dialog button listener that calls saveProfile on the held activity for any button, because the
 * which argument is ignored.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MineHomePageUpdateActivity activity;

    DialogConfirmListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveProfile();
    }
}
