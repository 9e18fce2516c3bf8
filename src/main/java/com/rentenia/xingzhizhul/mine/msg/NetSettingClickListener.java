/*
 * Opens the network settings screen on tap, using the static MyMessageActivity.instance as context
 * rather than the activity it stores.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

final class NetSettingClickListener implements View.OnClickListener {
	final MyMessageActivity activity;
	NetSettingClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NetWorkSetActivity.open(MyMessageActivity.instance);
	}
}
