/*
 * Holds the List<TopicEntiy> generic type that Gson needs to parse the topic content string into
 * entities.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<TopicEntiy>> {
	final CollectTopicLoadCallback owner;

	TopicListTypeToken(CollectTopicLoadCallback _owner) {
		this.owner = _owner;
	}
}
