/*
 * Captures the generic type List<MallActivityEntity> so Gson can deserialize a JSON array into
 * that list.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActivityListToken extends TypeToken<List<MallActivityEntity>> {
    final MallSportActivity activity;

    ActivityListToken(MallSportActivity activity) {
        this.activity = activity;
    }
}
