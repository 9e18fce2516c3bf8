/*
 * Subclassing TypeToken keeps the generic type List<MyCardEntity.Card> at runtime, so
 * VipCardCallBack can have Gson parse its coupon array.
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.mine.MyCardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 优惠券列表的Gson解析
 */
class CardTypeToken extends TypeToken<List<MyCardEntity.Card>> {

	final VipCardCallBack callBack;

	CardTypeToken(VipCardCallBack vipcardcallback) {
		super();
		callBack = vipcardcallback;
	}
}
