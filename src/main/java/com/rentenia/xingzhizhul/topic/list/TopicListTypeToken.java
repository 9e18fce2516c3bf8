/*
 * Gson type token that captures List<TopicListEntity>, so a JSON array can be parsed into topic
 * entries.
 */
package com.rentenia.xingzhizhul.topic.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<TopicListEntity>> {
    final TopicListActivity activity;
    TopicListTypeToken(TopicListActivity vh) {activity=vh;}
}
