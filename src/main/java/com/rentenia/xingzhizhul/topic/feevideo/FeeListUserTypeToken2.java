/*
 * Gson type token whose getType() yields List<FeeListUserEntity>, used to deserialize a JSON array
 * into those entities.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeeListUserTypeToken2 extends TypeToken<List<FeeListUserEntity>>
{
    final FeeVideoListActivity activity;

    FeeListUserTypeToken2(FeeVideoListActivity feevideolistactivity)
    {
        activity = feevideolistactivity;
    }
}
