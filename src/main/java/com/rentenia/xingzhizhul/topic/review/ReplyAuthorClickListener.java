/*
 * Routes a tap on the top review's author avatar. The user name 匿名 only shows a toast; otherwise
 * the author's user id is compared with the session's to open either the user's own homepage or
 * another user's homepage.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;
import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;

class ReplyAuthorClickListener implements View.OnClickListener {
    final TopicReplyLoadCallback parent;

    final TopicReplyEntity entity;

    ReplyAuthorClickListener(TopicReplyLoadCallback parent,
            TopicReplyEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View arg0) {
        // The anonymous check here is by display name, while the list rows decide by the entity's
        // isAnonymous flag.
        if (entity.getUserName().equals("匿名")) {
            ToastUtils.showAppToast("匿名用户不能发私信");
        } else {
            if (entity.getUserId() == UserSession.getInstance().getUserId()) {
                MyHomepageActivity.start(parent.activity);
            } else {
                OtherHomePageActivity.start(parent.activity,
                        entity.getUserId());
            }
        }
    }
}
