/*
 * Gson TypeToken subclass carrying List<ProductDetailRankEntity>, built by
 * PayActivityPriceListCallback to deserialize the "Items" array into productRanks.
 */
package com.rentenia.xingzhizhul.pay;

import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductDetailRankListToken extends
        TypeToken<List<ProductDetailRankEntity>> {

    final PayActivityPriceListCallback callback;

    ProductDetailRankListToken(PayActivityPriceListCallback paramPayActivityPriceListCallback) {
        callback = paramPayActivityPriceListCallback;
    }
}
