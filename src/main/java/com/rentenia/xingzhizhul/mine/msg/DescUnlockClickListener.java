/*
 * Opens the adapter's unlock payment dialog when the unlock hint under a locked row is tapped.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

final class DescUnlockClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	DescUnlockClickListener(MyMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showUnlockDialog();
	}
}
