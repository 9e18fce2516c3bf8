/*
 * Reduces the coupon response to one stored number under "VipCardDeno": the deno of the first card
 * whose coupon id is -1. When no such card exists, the list is null or parsing fails, the stored
 * value falls back to 1.0. The waiting dialog is dismissed before parsing, only on success.
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.mine.MyCardEntity;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class VipCardCallBack extends AjaxCallBack {

	final VipCardManager manager;

	VipCardCallBack(VipCardManager vipcardmanager) {
		super();
		manager = vipcardmanager;
	}

	@Override
	public void onSuccess(Object obj) {
		parseCoupon((String) obj);
	}

	public void parseCoupon(String s) {
		super.onSuccess(s);
		DebugLog.logDebug((new StringBuilder()).append("优惠劵").append(s)
				.toString());
		WaitingDialog.dismiss();
		try {
			Gson gson = new Gson();
			JSONObject jsonobject = new JSONObject(s);
			List<MyCardEntity.Card> list = (List<MyCardEntity.Card>) gson.fromJson(jsonobject
					.getJSONArray("Content").toString(), new CardTypeToken(this)
					.getType());

			if (list != null) {
				for (MyCardEntity.Card card : list) {
					if (card.getCouponId() == -1) {
						SettingsPrefs.putFloat("VipCardDeno", (float) card
								.getDeno());
						// Returning here skips the 1.0 fallback below.
						return;
					}
				}

			}
		} catch (Exception exception) {
		}
		SettingsPrefs.putFloat("VipCardDeno", 1.0F);
	}
}
