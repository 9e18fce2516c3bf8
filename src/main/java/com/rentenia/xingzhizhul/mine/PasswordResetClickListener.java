/*
 * Wipes local state on tap: app cache, app data, the shared cache folder, stored settings, the
 * saved lock pattern and the in-memory user are cleared in turn. A success toast then shows and
 * the screen closes.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import app.util.AppDataCleaner;
import app.util.SettingsPrefs;

class PasswordResetClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordResetClickListener(PasswordActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        AppDataCleaner.clearAppCache(activity);
        AppDataCleaner.clearAppData(activity);
        AppDataCleaner.clearDirectories(activity, new String[]{FileCleaner.cacheDir});
        SettingsPrefs.clearSettings();
        LockPatternStorage lockPatternStorage = new LockPatternStorage(activity);
        lockPatternStorage.clearPattern();
        UserSession.getInstance().user = null;
        ToastUtils.showAppToast("重置成功");
        activity.finish();
    }
}
