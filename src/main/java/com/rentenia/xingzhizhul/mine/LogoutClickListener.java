/*
 * Logs the user out once the exit dialog is confirmed. The stored user is first overwritten with
 * an empty one, then the in-memory user is cleared and the settings screen closes.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.DialogInterface;

import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

class LogoutClickListener implements DialogInterface.OnClickListener
{
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity)
    {
        this.activity=activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        UserSession.getInstance().saveUser(new User());
        UserSession.getInstance().user = null;
        activity.finish();

    }
}
