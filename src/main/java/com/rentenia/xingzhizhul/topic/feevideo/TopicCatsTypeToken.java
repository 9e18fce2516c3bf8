/*
 * Gson type token whose getType() yields List<TopicCatsEntity>, used to decode a JSON array of
 * topic categories.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopicCatsTypeToken extends TypeToken<List<TopicCatsEntity>>
{
    final FeeVideoListActivity activity;

    TopicCatsTypeToken(FeeVideoListActivity feevideolistactivity)
    {
        activity = feevideolistactivity;
    }
}
