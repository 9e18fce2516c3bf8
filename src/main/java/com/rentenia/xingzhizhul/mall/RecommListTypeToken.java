/*
 * Captures List<RecommEntity> for Gson. RecommLoadCallBack passes itself in and calls getType() to
 * parse recommended items.
 */
package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommListTypeToken extends TypeToken<List<RecommEntity>> {
    RecommListTypeToken(RecommLoadCallBack recommLoadCallBack) {
        this.recommLoadCallBack = recommLoadCallBack;
    }

    final RecommLoadCallBack recommLoadCallBack;
}
