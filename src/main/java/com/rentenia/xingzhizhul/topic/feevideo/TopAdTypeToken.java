/*
 * Gson type token whose getType() yields List<TopicCatsEntity>, used to decode the video tab's
 * TopAd array.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopAdTypeToken extends TypeToken<List<TopicCatsEntity>> {
    final FeeVideoListPageCallback owner;

    TopAdTypeToken(FeeVideoListPageCallback feevideolistpagecallback) {
        owner = feevideolistpagecallback;
    }
}
