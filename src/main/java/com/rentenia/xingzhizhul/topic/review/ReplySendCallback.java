/*
 * Runs after a reply to the top review is sent. It empties the activity's reply list and refreshes
 * the adapter, marks the result as changed, then reloads through initNetworkLayout.
 */
package com.rentenia.xingzhizhul.topic.review;

import com.rentenia.xingzhizhul.topic.comment_weight.TopicReplyDialog;

class ReplySendCallback implements TopicReplyDialog.ReplyCallback {
    final ReplyActionClickListener parent;

    ReplySendCallback(ReplyActionClickListener parent2) {
        parent = parent2;
    }

    @Override
    public void onReplied() {
        // After setReplies the adapter holds this same list object, so clearing it empties the
        // rows before the reload.
        parent.parent.activity.replies.clear();
        parent.parent.activity.adapter.notifyDataSetChanged();
        parent.parent.activity.resultChanged = true;
        parent.parent.activity.initNetworkLayout();
    }
}
