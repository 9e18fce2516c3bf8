/*
 * Connects the game center's pull-to-refresh header to the activity, so each pull calls
 * loadGameCenter for fresh data.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class GameRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final GameActivity activity;

	GameRefreshListener(GameActivity statement) {
		activity = statement;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.activity.loadGameCenter();
	}
}
