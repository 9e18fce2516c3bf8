/*
 * Handles the cart-page response. On a "Success" code it stores the raw JSON under "cart_cache"
 * and has the activity reparse that cache, so fresh data and cached data go through one parse path
 * in loadCachedData. On both success and failure, the waiting dialog is dismissed when the marquee
 * list already exists, the same condition under which loadRecommendItems shows it.
 */
package com.rentenia.xingzhizhul.carts;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 从服务器重新接受购物车数据
 */
class CartCallBack extends AjaxCallBack {

	final CartsActivity activity;

	CartCallBack(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		parseCart((String) obj);
	}

	public void parseCart(String s) {
		super.onSuccess(s);
		DebugLog.logDebug((new StringBuilder()).append("cart").append(s)
				.toString());
		if (activity.temp != null)
			WaitingDialog.dismiss();
		try {
			JSONObject jsonobject = new JSONObject(s);
			// Any other code, or JSON that fails to parse, leaves the previous cache and the
			// screen as they were.
			if (jsonobject.getString("code").equals("Success")) {
				SettingsPrefs.putString("cart_cache", s);
				activity.loadCachedData();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, int i, String s) {
		super.onFailure(throwable, i, s);
		if (activity.temp != null)
			WaitingDialog.dismiss();
	}
}
