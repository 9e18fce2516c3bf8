/*
 * Keeps one row's checkbox and MallAdapter.selectedItems in step. Checking adds the entity's favId
 * mapped to its item id, skipping an id already present; unchecking removes it, so repeated events
 * leave no duplicates.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.widget.CompoundButton;

class MallCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MallAdapter owner;
	final MallEntity entity;

	MallCheckListener(MallAdapter _owner, MallEntity entity) {
		this.owner = _owner;
		this.entity = entity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!owner.selectedItems.containsKey(Integer.valueOf(entity
					.getFavId()))) {
				owner.selectedItems.put(Integer.valueOf(entity.getFavId()),
						entity.getItemId());
			}
		} else {
			owner.selectedItems.remove(Integer.valueOf(entity.getFavId()));
		}
	}
}
