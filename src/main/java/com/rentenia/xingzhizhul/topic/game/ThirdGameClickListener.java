/*
 * Opens the detail list for the third element of the shared item array with its id and title; the
 * array needs at least three elements.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

class ThirdGameClickListener implements View.OnClickListener {
	final GameActivity activity;
	final GameItemEntity[] items;
	
	ThirdGameClickListener(GameActivity gameActivity,GameItemEntity[] items) {
		super();
		this.activity = gameActivity;
		this.items=items;
	}

	@Override
	public void onClick(View v) {
		GameDatilListActivity.start(activity, items[2].getId(), items[2].getTitle());
	}
}
