/*
 * Handles a tap on the reply control of the review shown at the top of the reply screen. A
 * signed-out user is sent to login. A loaded user whose status is 3 gets the complete dialog
 * instead. Anyone else gets the reply dialog, addressed to this review's id and author name, whose
 * callback reloads the screen after a reply is sent.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.topic.comment_weight.TopicReplyDialog;

class ReplyActionClickListener implements View.OnClickListener {
    final TopicReplyLoadCallback parent;

    final TopicReplyEntity entity;

    ReplyActionClickListener(TopicReplyLoadCallback parent, TopicReplyEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View arg0) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(parent.activity);
            return;
        }

        if (UserSession.getInstance().loadUser().getStatus() == 3) {
            DialogManager.showCompleteDialog(parent.activity);
        } else {
            TopicReplyDialog.INSTANCE.show(
                    parent.activity,
                    parent.activity.topicId,
                    entity.getReviewId(),
                    entity.getUserName(),
                    new ReplySendCallback(this));
        }
    }
}
