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
		activity.bottomView.moreLayout.setVisibility(View.GONE);
		// The last argument is 1 when the charge succeeded and 0 otherwise.
		if (chargeSucceeded)
			activity.sendMessage(text, "", "", 0, 1);
		else
			activity.sendMessage(text, "", "", 0, 0);
	}

	@Override
	public void onVoiceSend(String url, boolean chargeSucceeded) {
		activity.bottomView.moreLayout.setVisibility(View.GONE);
		// Voice messages send the URL with no text, flagged 1 or 0 like text messages.
		if (chargeSucceeded)
			activity.sendMessage("", "", url, 0, 1);
		else
			activity.sendMessage("", "", url, 0, 0);
	}


	@Override
	public void onImageSelected(String url, boolean isSecret) {
		activity.sendMessage("", url, "", 0, isSecret ? 1 : 0);
	}

	@Override
	public void onVoiceUploaded(String url, int seconds, boolean isSecret) {
		activity.sendMessage("", "", url, seconds, isSecret ? 1 : 0);
	}
}
