/*
 * On click, opens the picture browser from the activity with a one-item list built from this
 * entity's picture URL. The entity is held directly instead of being looked up by position.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

class ReplyPicClickListener implements View.OnClickListener {
    final TopicReplyActivity activity;

    final TopicReplyEntity entity;

    ReplyPicClickListener(TopicReplyActivity activity, TopicReplyEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View arg0) {
        PictureBrowsingActivity.start10(
                activity,
                new ReplyPicList(this),
                "",
                1);
    }
}
