/*
 * One-element list of picture URLs, filled in the constructor from the reply at the listener's
 * position in the adapter's reply list.
 */
package com.rentenia.xingzhizhul.topic.review;

import java.util.ArrayList;

class PicturePreviewList extends ArrayList<String> {
    final PicturePreviewClickListener listener;

    PicturePreviewList(PicturePreviewClickListener listener2) {
        listener = listener2;
        add(listener2.replyHelper.replies.get(listener2.position).getPicUrl());
    }
}
