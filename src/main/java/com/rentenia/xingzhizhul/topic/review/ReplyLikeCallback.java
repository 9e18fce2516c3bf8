/*
 * Reply-dialog callback for list rows; after a reply it only asks the activity to rebuild its
 * network layout, without clearing the list first.
 */
package com.rentenia.xingzhizhul.topic.review;

import com.rentenia.xingzhizhul.topic.comment_weight.TopicReplyDialog;

class ReplyLikeCallback implements TopicReplyDialog.ReplyCallback {
    final ReplyLikeClickListener parent;

    ReplyLikeCallback(ReplyLikeClickListener parent2) {
        parent = parent2;
    }

    @Override
    public void onReplied() {
        parent.adapter.activity.initNetworkLayout();
    }
}
