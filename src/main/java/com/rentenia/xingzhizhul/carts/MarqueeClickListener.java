/*
 * Routes a tap on the notice bar to the URL of the entry at currentIndex; any exception, including
 * a null or too-short temp list, is printed and dropped.
 */
package com.rentenia.xingzhizhul.carts;

import com.rentenia.xingzhizhul.weight.UrlHandler;

import android.view.View;

/**
 * 公告栏的点击监听器
 */
class MarqueeClickListener implements View.OnClickListener {

	final CartsActivity activity;

	MarqueeClickListener(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void onClick(View view) {
		try {
			UrlHandler.routeWithFallback(activity, activity.temp.get(activity.currentIndex).getUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
