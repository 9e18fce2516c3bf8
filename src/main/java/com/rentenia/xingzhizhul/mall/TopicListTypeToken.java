/*
 * Captures List<TopicEntity> as a generic type, so Gson can parse a JSON array into topic entries.
 */
package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<TopicEntity>> {
    TopicListTypeToken(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;
}
