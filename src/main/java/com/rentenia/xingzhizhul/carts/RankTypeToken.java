/*
 * Subclassing TypeToken keeps List<ProductDetailRankEntity> at runtime, so loadCachedData can have
 * Gson parse the "Items" array into recommendations.
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 推荐商品列表的Gson解析
 */
class RankTypeToken extends TypeToken<List<ProductDetailRankEntity>> {

	final CartsActivity activity;

	RankTypeToken(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}
}
