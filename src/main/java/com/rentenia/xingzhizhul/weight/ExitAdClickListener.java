/*
 * Handles a click on the exit-dialog banner. It records in settings that the banner was shown,
 * opens the banner link through UrlHandler, and logs a stat event with the image URL. It then
 * dismisses the dialog, resets DialogManager.toastState to 0 and finishes the activity.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.net.ApiClient;

final class ExitAdClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    ExitAdClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SettingsPrefs.putString("exitDialogBanner", "show");
        UrlHandler.routeWithFallback(activity, DialogManager.bannerLink);
        ApiClient.getInstance().logStatEvent("XZZ_Exit_AD",
                DialogManager.bannerImageUrl);
        // Routing is started before the activity finishes, so the link is opened from a still-live
        // activity.
        dialog.dismiss();
        DialogManager.toastState = 0;
        activity.finish();
    }
}
