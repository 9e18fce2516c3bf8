/*
 * Gson type token whose getType() yields List<FeeVideoEntity>, used to decode the VIP tab's
 * Content array.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SecondaryVideoListTypeToken extends TypeToken<List<FeeVideoEntity>> {
    final FeeVideoListSecondaryCallback owner;

    SecondaryVideoListTypeToken(FeeVideoListSecondaryCallback feevideolistsecondarycallback) {
        owner = feevideolistsecondarycallback;
    }
}
