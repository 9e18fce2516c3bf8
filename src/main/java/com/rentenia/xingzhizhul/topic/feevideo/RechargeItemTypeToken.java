/*
 * Gson TypeToken subclass that captures List<ProductDetailRankEntity>, so RechargeListCallback can
 * turn the Items array into a typed list; owner records the callback that created it.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RechargeItemTypeToken extends TypeToken<List<ProductDetailRankEntity>> {
    final RechargeListCallback owner;

    RechargeItemTypeToken(RechargeListCallback owner) {
        this.owner = owner;
    }
}
