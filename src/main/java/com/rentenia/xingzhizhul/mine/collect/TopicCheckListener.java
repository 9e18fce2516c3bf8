/*
 * Mirrors one topic row's checkbox into TopicAdapter.selectedItems. Checking maps the favId to the
 * topic id unless it is already present, and unchecking removes that favId, so the map never holds
 * a favorite twice.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.widget.CompoundButton;

class TopicCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TopicAdapter owner;
	final TopicEntiy entity;

	TopicCheckListener(TopicAdapter _owner, TopicEntiy entity) {
		this.owner = _owner;
		this.entity = entity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!owner.selectedItems.containsKey(Integer.valueOf(entity
					.getFavId()))) {
				owner.selectedItems.put(Integer.valueOf(entity.getFavId()),
						entity.getTopicId());
			}
		} else {
			owner.selectedItems.remove(Integer.valueOf(entity.getFavId()));
		}
	}
}
