/*
 * Opens the product detail screen for the tapped recommendation, passing its item id as a string.
 * Position i indexes ranktAdapter.items directly, and a null entry is ignored.
 */
package com.rentenia.xingzhizhul.carts;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

/**
 * 推荐商品GridView的点击事件
 */
class CartsItemClickListener implements AdapterView.OnItemClickListener {

	final CartsActivity activity;

	CartsItemClickListener(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (activity.ranktAdapter.items != null
				&& activity.ranktAdapter.items.get(i) != null) {
			ProductDetatilActivity.start(activity, activity.ranktAdapter.items
					.get(i).getItemId()
					+ "");
		}
	}
}
