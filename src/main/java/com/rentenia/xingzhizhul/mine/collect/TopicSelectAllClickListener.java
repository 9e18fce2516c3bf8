/*
 * On a click, reads topicSelectAll's state after the toggle. If it is now unchecked, this empties
 * the topic selection and redraws; if it is checked, nothing happens.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.view.View;

class TopicSelectAllClickListener implements View.OnClickListener {
	final CollectActivity activity;

	TopicSelectAllClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.topicSelectAll.isChecked()) {
			activity.topicAdapter.selectedItems.clear();
			activity.topicAdapter.notifyDataSetChanged();
			return;
		}
	}
}
