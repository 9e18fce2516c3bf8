/*
 * Handles the reply button on a list row. The row position comes from the view tag set in the
 * adapter's getView. After the login and status-3 checks, it opens the reply dialog with that
 * reply's topic id, the activity's review id and the reply's author name.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.topic.comment_weight.TopicReplyDialog;

class ReplyLikeClickListener implements View.OnClickListener {
    final TopicReplyAdapter2 adapter;

    ReplyLikeClickListener(TopicReplyAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        // The tag is the Integer position set by getView; toString followed by valueOf turns it
        // back into an int.
        final int position = Integer.valueOf(arg0.getTag().toString());
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(adapter.activity);
            return;
        }

        if (UserSession.getInstance().loadUser().getStatus() == 3) {
            DialogManager.showCompleteDialog(adapter.activity);
        } else {
            TopicReplyDialog.INSTANCE.show(
                    adapter.activity,
                    adapter.replies.get(position).getTopicId(),
                    adapter.activity.reviewId,
                    adapter.replies.get(position).getUserName(),
                    new ReplyLikeCallback(this));
        }
    }
}
