/*
 * One-element list holding the picture URL of the listener's entity, added in the constructor.
 */
package com.rentenia.xingzhizhul.topic.review;

import java.util.ArrayList;

class ReplyPicList extends ArrayList<String> {
    final ReplyPicClickListener parent;

    ReplyPicList(ReplyPicClickListener replyPicClickListener) {
        parent = replyPicClickListener;
        add(parent.entity.getPicUrl());
    }
}
