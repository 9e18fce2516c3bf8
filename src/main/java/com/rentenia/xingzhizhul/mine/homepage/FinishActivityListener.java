/*
 * Dialog button listener that finishes the held activity whichever button is pressed, ignoring
 * both the dialog and which arguments.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final MineHomePageUpdateActivity activity;

    FinishActivityListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
