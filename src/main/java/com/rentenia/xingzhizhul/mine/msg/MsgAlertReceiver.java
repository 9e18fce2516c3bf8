package com.rentenia.xingzhizhul.mine.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A push arrived: ask the server again for the unread counts.
 */
class MsgAlertReceiver extends BroadcastReceiver {
	final MsgBaseActivity activity;

	MsgAlertReceiver(MsgBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshMessages();
	}
}
