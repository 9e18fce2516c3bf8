/*
 * Gson type token that captures the generic type List<ChannelsEntity>, so the Channels JSON array
 * deserializes into typed entities.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelsListTypeToken extends TypeToken<List<ChannelsEntity>> {
    final IntegralDataCallBack callBack;

    ChannelsListTypeToken(IntegralDataCallBack callBack) {
        this.callBack = callBack;
    }
}
