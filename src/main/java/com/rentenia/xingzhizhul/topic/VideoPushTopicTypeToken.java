/*
 * Captures the same List<VideoPushTopicEntity> type through TypeToken subclassing, so Gson can
 * deserialize topic lists.
 */
package com.rentenia.xingzhizhul.topic;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VideoPushTopicTypeToken extends
        TypeToken<List<VideoPushTopicEntity>> {
    final VideoPushActivity activity;

    VideoPushTopicTypeToken(VideoPushActivity paramVideoPushActivity) {
        this.activity = paramVideoPushActivity;
    }
}
