/*
 * Gson type token that captures List<IntegralCenterEntity>, so the Content JSON array deserializes
 * into typed integral center rows.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegralListTypeToken extends TypeToken<List<IntegralCenterEntity>> {
    final IntegralDataCallBack callBack;

    IntegralListTypeToken(IntegralDataCallBack callBack) {
        this.callBack = callBack;
    }
}
