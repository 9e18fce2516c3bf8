/*
 * Keeps List<AsmTuiJianEntity> available to Gson at runtime; loadCachedData uses it to parse the
 * "Marquee" array into notice-bar entries.
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 公告栏列表的Gson解析
 */
class RecommendTypeToken extends TypeToken<List<AsmTuiJianEntity>> {

	final CartsActivity activity;

	RecommendTypeToken(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}
}
