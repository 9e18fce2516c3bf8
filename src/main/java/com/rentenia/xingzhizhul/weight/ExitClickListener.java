/*
 * Exit confirm handler: resets DialogManager.toastState to 0, so the goto check starts over next
 * time, then finishes the activity.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final Activity activity;

    ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogManager.toastState = 0;
        activity.finish();
    }
}
