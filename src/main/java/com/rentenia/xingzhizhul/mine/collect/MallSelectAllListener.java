/*
 * Select-all for mall favorites. When checked, the selection is rebuilt from every loaded
 * MallEntity as favId to itemId, and the list is redrawn so every row checkbox shows checked.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.widget.CompoundButton;

import java.util.Iterator;

class MallSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final CollectActivity activity;

	MallSelectAllListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing here, so the current selection is kept.
		if (isChecked) {
			activity.mallAdapter.selectedItems.clear();
			Iterator iterator = activity.mallAdapter.items.iterator();
			while (iterator.hasNext()) {
				MallEntity product = (MallEntity) iterator.next();
				activity.mallAdapter.selectedItems
						.put(Integer.valueOf(product.getFavId()),
								product.getItemId());
			}
			activity.mallAdapter.notifyDataSetChanged();
			return;
		}
	}
}
