package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class DetailChatListener implements ChatBottomView.ChatListener {

	final MyMessageDetailActivity activity;

	DetailChatListener(MyMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageSend(String text, int chargeMoney,
			boolean chargeSucceeded) {
		activity.chatBottomView.panelLayout.setVisibility(View.GONE);
		// The last argument is 1 when the charge succeeded and 0 otherwise. Text messages leave
		// the first two arguments empty.
		if (chargeSucceeded)
			activity.sendMessage("", "", text, chargeMoney, 1);
		else
			activity.sendMessage("", "", text, chargeMoney, 0);
	}

	@Override
	public void onVoiceSend(String url, boolean chargeSucceeded) {
		activity.chatBottomView.panelLayout.setVisibility(View.GONE);
		// Voice messages send the URL with no text and a charge of 0, flagged 1 or 0 like text
		// messages.
		if (chargeSucceeded)
			activity.sendMessage("", url, "", 0, 1);
		else
			activity.sendMessage("", url, "", 0, 0);
	}

}
