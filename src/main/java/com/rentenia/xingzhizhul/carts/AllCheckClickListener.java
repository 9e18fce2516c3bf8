/*
 * Clears every cart selection when a tap leaves the select-all box unchecked; a checkbox toggles
 * before its click listener runs, so isChecked already holds the state after the tap.
 */
package com.rentenia.xingzhizhul.carts;

import android.view.View;

/**
 * 全选框点击：取消勾选时取消全部商品的选择
 */
class AllCheckClickListener implements android.view.View.OnClickListener {

	final CartsActivity activity;

	AllCheckClickListener(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.allCheckBox.isChecked())
			activity.cartadapter.deselectAll();
	}
}
