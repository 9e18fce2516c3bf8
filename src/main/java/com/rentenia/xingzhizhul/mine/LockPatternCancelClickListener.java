/*
 * Cancel button handler that sets the stored password setting to an empty string and then closes
 * the lock pattern screen.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

import app.util.SettingsPrefs;

class LockPatternCancelClickListener implements View.OnClickListener {
    final LockPatternActivity activity;

    LockPatternCancelClickListener(LockPatternActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        SettingsPrefs.setPassword("");
        activity.finish();
    }
}
