/*
 * Called by the reply dialog after a reply is sent; it reaches the hosting activity through the
 * click listener's adapter and asks it to reload.
 */
package com.rentenia.xingzhizhul.topic.review;

import com.rentenia.xingzhizhul.topic.comment_weight.TopicReplyDialog;

final class ReplyRefreshCallback implements TopicReplyDialog.ReplyCallback {
    final ReplyClickListener clickListener;

    ReplyRefreshCallback(final ReplyClickListener replyClickListener) {
        clickListener = replyClickListener;
    }

    @Override
    public void onReplied() {
        clickListener.adapter.activity.onRefresh();
    }
}
