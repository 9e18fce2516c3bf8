/*
 * Captures the generic type List<MallIndexEntity>, so Gson can turn a JSON array into that list
 * through getType().
 */
package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MallIndexListTypeToken extends TypeToken<List<MallIndexEntity>> {
    MallIndexListTypeToken(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;
}
