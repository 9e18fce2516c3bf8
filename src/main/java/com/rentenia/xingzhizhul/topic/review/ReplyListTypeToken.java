/*
 * Gson type token that captures List<TopicReplyEntity> through subclassing, so the reply array
 * parses into typed entities.
 */
package com.rentenia.xingzhizhul.topic.review;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReplyListTypeToken extends
        TypeToken<List<TopicReplyEntity>> {
    final TopicReplyLoadCallback parent;

    ReplyListTypeToken(TopicReplyLoadCallback parent2) {
        parent = parent2;
    }
}
