/*
 * Keeps a row's check box, its item's checked flag and the activity's allCheckBox in step.
 * Unchecking any row clears allCheckBox, while checking a row recounts and sets it once every item
 * is checked. Each change is saved through CartDao and followed by updateTotalMoney.
 */
package com.rentenia.xingzhizhul.carts;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	final CartListAdapter adapter;
	final GoodsEntity entity;
	
	CheckChangeListener(CartListAdapter adapter,final GoodsEntity entity){
		this.adapter=adapter;
		this.entity=entity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked == false) {
			adapter.activity.allCheckBox.setChecked(false);
		}
		int position = (Integer) buttonView.getTag();
		adapter.goods.get(position).setChecked(isChecked);
		CartDao.saveItem(entity);
		adapter.notifyDataSetChanged();
		adapter.activity.updateTotalMoney();
		if(isChecked){
			adapter.countSelected();
			if(adapter.selectedItems==adapter.goods.size()){
				adapter.activity.allCheckBox.setChecked(true);
			}
		}
	}
};
