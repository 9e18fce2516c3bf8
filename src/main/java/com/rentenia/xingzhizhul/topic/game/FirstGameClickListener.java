/*
 * Opens the detail list for the first element of the shared item array, passing its id and title;
 * the array must hold at least one element or the click throws.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

/**
 * 游戏点击事件
 */
class FirstGameClickListener implements View.OnClickListener {
	final GameActivity activity;
	final GameItemEntity[] items;
	
	FirstGameClickListener(GameActivity gameActivity,GameItemEntity[] items) {
		super();
		this.activity = gameActivity;
		this.items=items;
	}

	@Override
	public void onClick(View v) {
		GameDatilListActivity.start(activity, items[0].getId(), items[0].getTitle());
	}
}
