/*
 * Sends the mall selection for deletion: type 0 plus mallAdapter's comma-joined favorite ids,
 * which may be empty.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.view.View;

class MallDeleteClickListener implements View.OnClickListener {
	final CollectActivity activity;

	MallDeleteClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeFavorite(0, activity.mallAdapter.getSelectedIds());
	}
}
