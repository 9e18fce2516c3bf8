package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.util.SettingsPrefs;

/**
 * Closes the exit dialog without following the ad. It marks the banner as shown in settings,
 * dismisses the dialog, resets DialogManager.toastState to 0 and finishes the activity, matching
 * the banner click minus routing and logging.
 */
final class ExitAdCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    ExitAdCloseListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsPrefs.putString("exitDialogBanner", "show");
        dialog.dismiss();
        DialogManager.toastState = 0;
        activity.finish();
    }
}
