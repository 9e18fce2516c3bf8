/*
 * Gson type token for List<TopicDeatilReplyEntity>, which lets the reply callback turn the content
 * array into typed entities.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReplyListTypeToken extends
		TypeToken<List<TopicDeatilReplyEntity>> {
	final VideoReplyCallBack callBack;

	ReplyListTypeToken(VideoReplyCallBack paramVideoReplyCallBack) {
		super();
		this.callBack = paramVideoReplyCallBack;
	}
}
