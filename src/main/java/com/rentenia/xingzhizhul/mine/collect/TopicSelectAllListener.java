/*
 * Select-all for topic favorites. When checked, selectedItems is rebuilt from every loaded
 * TopicEntiy as favId to topicId, and the list is redrawn so each checkbox shows checked;
 * unchecking does nothing here.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.widget.CompoundButton;

import java.util.Iterator;

class TopicSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final CollectActivity activity;

	TopicSelectAllListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Cleared first so favorites no longer in items drop out of the selection.
			activity.topicAdapter.selectedItems.clear();
			Iterator iterator = activity.topicAdapter.items.iterator();
			while (iterator.hasNext()) {
				TopicEntiy product = (TopicEntiy) iterator.next();
				activity.topicAdapter.selectedItems
						.put(Integer.valueOf(product.getFavId()),
								product.getTopicId());
			}
			activity.topicAdapter.notifyDataSetChanged();
			return;
		}
	}
}
