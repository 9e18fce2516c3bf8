/*
 * Gson type token whose getType() yields List<FeeVideoEntity>, used to deserialize a JSON array
 * into fee video entities.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeeVideoListTypeToken2 extends TypeToken<List<FeeVideoEntity>>
{
    final FeeVideoListActivity activity;

    FeeVideoListTypeToken2(FeeVideoListActivity feevideolistactivity)
    {
        activity = feevideolistactivity;
    }
}
