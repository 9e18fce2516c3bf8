/*
 * Sends the topic selection for deletion as type 1 with topicAdapter's comma-joined favorite ids,
 * which may be empty.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.view.View;

class TopicDeleteClickListener implements View.OnClickListener {
	final CollectActivity activity;

	TopicDeleteClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeFavorite(1, activity.topicAdapter.getSelectedIds());
	}
}
