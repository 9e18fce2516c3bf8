/*
 * Gives Gson the full generic type, a List of ProductDetailRankEntity, so the HotList array is
 * parsed into typed entries.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RankListTypeToken extends TypeToken<List<ProductDetailRankEntity>> {
    final ProductDetailCallBack owner;

    RankListTypeToken(ProductDetailCallBack owner) {
        this.owner = owner;
    }
}
