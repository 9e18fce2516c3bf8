/*
 * Handles the upgrade button in the privilege dialog. A session user id below 1, such as the
 * stored default of -1, opens the login screen and leaves the dialog open. Any other id opens the
 * level page in a web view and then dismisses the owner's current dialog.
 */
package com.rentenia.xingzhizhul.user;

import android.content.Context;
import android.view.View;

import com.rentenia.xingzhizhul.net.BeanPageUrls;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.game.GameWebViewActivity;

class UpgradeClickListener implements View.OnClickListener {
    final UserPrivilegeDialog owner;
    final Context context;

    UpgradeClickListener(UserPrivilegeDialog owner, Context context1) {
        this.owner = owner;
        this.context = context1;

    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().getUserId() < 1) {
            LoginActivity.launch(context);
        } else {
            GameWebViewActivity.start(context, BeanPageUrls.levelUrl, "社区等级");
            owner.dialog.dismiss();
        }
    }
}
