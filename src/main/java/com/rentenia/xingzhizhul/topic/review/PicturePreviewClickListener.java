/*
 * On click, opens the picture browser from the adapter's activity with a one-item list holding the
 * picture URL of the reply at the stored position. That position is fixed when the listener is
 * built.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

class PicturePreviewClickListener implements View.OnClickListener {
    final TopicReplyAdapter replyHelper;

    final int position;

    PicturePreviewClickListener(TopicReplyAdapter topicReplyAdapter, int i) {
        replyHelper = topicReplyAdapter;
        position = i;
    }

    @Override
    public void onClick(View arg0) {
        PictureBrowsingActivity.start10(
                replyHelper.activity,
                new PicturePreviewList(this),
                "",
                1);
    }
}
