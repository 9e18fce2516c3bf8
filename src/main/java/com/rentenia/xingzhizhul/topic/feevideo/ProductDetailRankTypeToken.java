/*
 * Gson type token for List<ProductDetailRankEntity>; it is subclassed so the generic element type
 * survives erasure when RechargeListCallback2 parses the list.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductDetailRankTypeToken extends TypeToken<List<ProductDetailRankEntity>> {
	final RechargeListCallback2 owner;

	ProductDetailRankTypeToken(RechargeListCallback2 owner) {
		super();
		this.owner = owner;
	}
}
