/*
 * Captures List<RecommEntity> as a runtime type, so getType() on an instance tells Gson what
 * element type a JSON array holds.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.mall.RecommEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActivityRecommListToken extends TypeToken<List<RecommEntity>> {
    final MallSportActivity activity;

    ActivityRecommListToken(MallSportActivity activity) {
        this.activity = activity;
    }
}
