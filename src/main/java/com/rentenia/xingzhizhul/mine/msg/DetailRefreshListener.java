/*
 * Chooses which chat-history page MyMessageDetailActivity loads when the user pulls down on the
 * chat list.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class DetailRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

	final MyMessageDetailActivity activity;

	DetailRefreshListener(MyMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Fewer than 20 loaded items resets to page 1. Otherwise, with page 2 of pageCount 3 it
		// loads page 3, and with page 3 of 3 it posts DetailLoadCompleteRunnable after 500 ms.
		if (activity.chatAdapter.getCount() < 20) {
			activity.page = 1;
			activity.loadHistory(activity.page);
		} else if (activity.pageCount > activity.page) {
			activity.loadHistory(activity.page + 1);
		} else {
			App.getInstance().mainHandler.postDelayed(new DetailLoadCompleteRunnable(
					this), 500);
		}

	}

}
