/*
 * Gates the reply action on a review row. A paid video must have been played, the user must be
 * logged in and must not have status 3. Only then does the reply dialog open for that row's topic,
 * review and author, and the activity reloads once a reply is sent.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.comment_weight.TopicReplyDialog;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.ToastUtils;

final class ReplyClickListener implements View.OnClickListener {
    final TopicReplyAdapter adapter;

    ReplyClickListener(final TopicReplyAdapter topicReplyAdapter) {
        adapter = topicReplyAdapter;
    }

    @Override
    public void onClick(final View view) {
        
        if(adapter.video!=null&&adapter.video.getContent().getIsPlayed()!=1){
            ToastUtils.showAppToast("购买播放该视频后才能评论");
            return;
                }

        else {
        
        // Reads the row position that getView stores as this button's tag on every bind, so a
        // recycled row still maps to the reply it currently shows.
        final int position = Integer.valueOf(view.getTag().toString());

        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(adapter.activity);
        } else {

            if (UserSession.getInstance().loadUser().getStatus() == 3) {
                DialogManager.showCompleteDialog(adapter.activity);
            } else {

                TopicReplyDialog.INSTANCE.show(adapter.activity, adapter.replies.get(position).getTopicId(),
                        adapter.replies.get(position).getReviewId(), adapter.replies.get(position).getUserName(),
                        new ReplyRefreshCallback(this));
            }

        }
        }
    }
}
