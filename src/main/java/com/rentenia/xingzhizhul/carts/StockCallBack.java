/*
 * Writes the counts from a stock query back into the cart's goods, then redraws the list. The
 * response's "items" object is keyed by item id as a string, so each cart entry takes the count
 * under its own item id, and entries with the same item id but different SKUs get the same count.
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StockCallBack extends AjaxCallBack {

	final CartsActivity activity;

	StockCallBack(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		parseStock((String) obj);
	}

	public void parseStock(String s) {
		super.onSuccess(s);
		DebugLog.logDebug((new StringBuilder()).append("cart").append(s)
				.toString());
		try {
			JSONObject jsonobject = (new JSONObject(s)).getJSONObject("items");
			// An item missing from "items" makes getInt throw, which ends the loop before the
			// redraw; entries already set keep their new counts.
			for (int i = 0; i < activity.cartadapter.getGoods().size(); i++)
				((GoodsEntity) activity.cartadapter.getGoods().get(i))
						.setItemStock(jsonobject.getInt((new StringBuilder())
								.append("")
								.append(((GoodsEntity) activity.cartadapter
										.getGoods().get(i)).getItemId())
								.toString()));

			activity.cartadapter.notifyDataSetChanged();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
