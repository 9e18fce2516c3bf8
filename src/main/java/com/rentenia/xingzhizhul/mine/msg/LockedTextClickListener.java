/*
 * Opens the unlock payment dialog when the lock placeholder is tapped; getView replaces it with
 * the activity's listener on locked received rows.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

final class LockedTextClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	LockedTextClickListener(MyMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showUnlockDialog();
	}
}
