/*
 * Opens the detail list for the second element of the shared item array with its id and title; the
 * array needs at least two elements.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

class SecondGameClickListener implements View.OnClickListener {
	final GameActivity activity;
	final GameItemEntity[] items;
	
	SecondGameClickListener(GameActivity gameActivity,GameItemEntity[] items) {
		super();
		this.activity = gameActivity;
		this.items=items;
	}

	@Override
	public void onClick(View v) {
		GameDatilListActivity.start(activity, items[1].getId(), items[1].getTitle());
	}
}
