/*
 * Click handler on the upgrade dialog. It closes the dialog, then sends signed-out users to login
 * and signed-in users to the level web page.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.net.BeanPageUrls;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.game.GameWebViewActivity;
import com.rentenia.xingzhizhul.user.UserSession;

class LoginOrLevelClickListener implements View.OnClickListener {
	final OtherHomePageActivity activity;
	
	LoginOrLevelClickListener(OtherHomePageActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.upgradeDialog.dismiss();
		// A session user id below 1, such as 0, counts as not signed in.
		if (UserSession.getInstance().getUserId() < 1) {
			LoginActivity.launch(activity);
		} else {
			// The level page opens in the in-app web view with the title "社区等级" (community level).
			GameWebViewActivity.start(activity, BeanPageUrls.levelUrl, "社区等级");
		}
	}
}
