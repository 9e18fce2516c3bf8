/*
 * Closes the detail list activity when its back control is clicked, returning to the screen
 * beneath it in the task stack.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

/**
 * 详细列表返回事件
 *
 */
class DetailBackClickListener implements View.OnClickListener {
	final GameDatilListActivity activity;

	DetailBackClickListener(GameDatilListActivity gameDatilListActivity) {
		super();
		this.activity = gameDatilListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
