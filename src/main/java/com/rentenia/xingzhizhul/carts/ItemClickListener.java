/*
 * Opens the product detail page for the tapped row's item, passing its itemId as a string, which
 * is the same target the picture button opens.
 */
package com.rentenia.xingzhizhul.carts;

import android.view.View;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

class ItemClickListener implements View.OnClickListener{
	final CartListAdapter adapter;
	final GoodsEntity entity;
	
	ItemClickListener(CartListAdapter adapter,final GoodsEntity entity){
		this.adapter=adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		ProductDetatilActivity.start(adapter.activity, entity.getItemId() + "");
	}
	
};
