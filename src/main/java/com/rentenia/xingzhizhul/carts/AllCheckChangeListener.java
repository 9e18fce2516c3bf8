/*
 * Selects every cart item when the select-all box becomes checked; unchecking is left to
 * AllCheckClickListener, so this reacts only to a true flag.
 */
package com.rentenia.xingzhizhul.carts;

import android.widget.CompoundButton;

/**
 * 全选框被勾选时选中全部商品
 */
class AllCheckChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final CartsActivity activity;

	AllCheckChangeListener(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			activity.cartadapter.selectAll();
	}
}
