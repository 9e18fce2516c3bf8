/*
 * Connects the detail screen's pull-to-refresh header to the activity, so each pull reloads the
 * game list through loadGameList.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class DetailRefreshListener implements PullToRefreshView.OnHeaderRefreshListener{
	final GameDatilListActivity activity;

	DetailRefreshListener(GameDatilListActivity gameDatilListActivity) {
		super();
		this.activity = gameDatilListActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.loadGameList();
	}
}
