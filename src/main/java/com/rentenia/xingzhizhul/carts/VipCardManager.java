/*
 * A shared static instance starts the coupon request, passing 1.0, and leaves VipCardCallBack to
 * store the result under "VipCardDeno".
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.net.ApiClient;

public class VipCardManager {
	public static VipCardManager instance = new VipCardManager();

	public void loadVipCard() {
		ApiClient.getInstance().getConfirmOrderCoupons(1.0,
				new VipCardCallBack(this));
	}

}
