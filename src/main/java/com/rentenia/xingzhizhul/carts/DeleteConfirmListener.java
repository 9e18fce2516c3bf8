/*
 * Runs after the delete dialog is confirmed: it removes the item's row by rowid, reloads the list
 * while keeping other items' checks, calls the activity's updateTotalMoney and refreshState, then
 * closes the dialog.
 */
package com.rentenia.xingzhizhul.carts;

import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.weight.DialogManager;

class DeleteConfirmListener implements DialogManager.DialogActionCallback{
	
	final CartListAdapter adapter;
	final GoodsEntity entity;
	
	DeleteConfirmListener(CartListAdapter adapter,final GoodsEntity entity){
		this.adapter=adapter;
		this.entity = entity;
	}
	
	@Override
	public void onConfirm(View v, Dialog dialog) {
		CartDao.deleteItem(entity);
		adapter.reloadGoods();
		adapter.activity.updateTotalMoney();
		adapter.activity.refreshState();
		dialog.dismiss();
	}
};
