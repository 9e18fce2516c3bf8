/*
 * Click handler for the post button. For any category other than 47 and 28 it logs two stat
 * events. It then sends a user who is not logged in to login, a user with status 3 to the
 * completion dialog, and any other user to the post screen for this category and title. Categories
 * 47 and 28 open the integral center instead.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.TopicPostActivity;
import com.rentenia.xingzhizhul.topic.game.IntegralCenterActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;

import com.rentenia.xingzhizhul.weight.DebugLog;

class PostClickListener implements View.OnClickListener {
    final TopicListActivity activity;

    PostClickListener(TopicListActivity vh) {
        activity = vh;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryId != 47 && activity.categoryId != 28) {
            // Both events use the same event id with a count of 1 and differ only in label.
            StatService.onEvent(activity, "3009", "pass", 1);
            StatService.onEvent(activity, "3009", "eventLabel", 1);

            if (!UserSession.getInstance().isLoggedIn()) {
                //如果未登录，跳转到登录界面
                LoginActivity.launch(activity.self);
            } else {
                DebugLog.logDebug("用户的status = " + UserSession.getInstance().loadUser().getStatus());
                if (UserSession.getInstance().loadUser().getStatus() == 3) {
                    DialogManager.showCompleteDialog(activity);
                } else {
                    TopicPostActivity.start(activity.self, activity.categoryId, activity.topicTitle);
                }
            }

        } else {
            IntegralCenterActivity.start(activity);
        }
    }
}
