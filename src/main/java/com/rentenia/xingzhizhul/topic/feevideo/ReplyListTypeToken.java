/*
 * Gson type token whose getType() yields List<TopicDeatilReplyEntity>, used to decode a JSON array
 * of replies.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReplyListTypeToken extends TypeToken<List<TopicDeatilReplyEntity>> {
    final CommentListCallback owner;

    ReplyListTypeToken(CommentListCallback commentlistcallback) {
        owner = commentlistcallback;
    }
}
