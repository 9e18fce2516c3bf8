/*
 * Click handler on the bean screen: a user id below 1 opens login, and any other id opens the
 * personal bean page in GameWebViewActivity.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

import com.rentenia.xingzhizhul.net.BeanPageUrls;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;

class IntegralCenterClickListener implements View.OnClickListener {
    final IntegralCenterActivity activity;

    IntegralCenterClickListener(IntegralCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().getUserId()<1){
            LoginActivity.launch(activity);
        }else{
            GameWebViewActivity.start(activity,BeanPageUrls.myBeanUrl,"我的挑豆");
        }
    }
}
