/*
 * Opens PayChatDialog for the chat partner, passing the detail activity, its userName and
 * otherUserId, and a PayDoneNotifier built around this listener.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.pay.PayChatDialog;

class DetailPayClickListener implements View.OnClickListener {

	final MyMessageDetailActivity activity;

	DetailPayClickListener(MyMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayChatDialog.startChat(activity, new PayDoneNotifier(this),
				activity.userName, activity.otherUserId);
	}

}
