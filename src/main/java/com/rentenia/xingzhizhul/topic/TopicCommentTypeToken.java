/*
 * Gson type token that captures List<TopicDeatilReplyEntity>, so a comment page's JSON content
 * deserializes into typed reply entities.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopicCommentTypeToken extends TypeToken<List<TopicDeatilReplyEntity>> {
  final TopicCommentLoadCallback commentCallback;

  TopicCommentTypeToken(TopicCommentLoadCallback callback) {commentCallback = callback;}
}
