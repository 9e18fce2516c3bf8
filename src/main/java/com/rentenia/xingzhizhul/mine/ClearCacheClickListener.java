/*
 * Handles the confirm button of the clear-cache dialog. It shows the waiting dialog, then starts
 * the activity's cache task on a new thread, and that task's done message later closes the dialog.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.DialogInterface;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

class ClearCacheClickListener implements DialogInterface.OnClickListener
{
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity activity)
    {
        this.activity=activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        WaitingDialog.show(activity);
        new Thread(activity.clearCacheTask).start();
        App.logEvent(activity, "5012");
    }
}
