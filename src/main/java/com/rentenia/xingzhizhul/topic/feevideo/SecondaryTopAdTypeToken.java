/*
 * Gson type token for the VIP tab's top ads, whose getType() yields List<TopicCatsEntity> for
 * deserializing the TopAd array.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SecondaryTopAdTypeToken extends TypeToken<List<TopicCatsEntity>> {
    final FeeVideoListSecondaryCallback owner;

    SecondaryTopAdTypeToken(FeeVideoListSecondaryCallback feevideolistsecondarycallback) {
        owner = feevideolistsecondarycallback;
    }
}
