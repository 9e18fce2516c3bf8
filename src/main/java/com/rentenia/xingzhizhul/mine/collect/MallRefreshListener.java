/*
 * A pull on the mall list's header calls the activity's initNetworkLayout, and nothing else
 * happens here.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class MallRefreshListener implements
		PullToRefreshView.OnHeaderRefreshListener {
	final CollectActivity activity;

	MallRefreshListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.initNetworkLayout();
	}
}
