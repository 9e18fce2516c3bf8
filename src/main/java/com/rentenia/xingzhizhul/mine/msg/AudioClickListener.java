/*
 * Hands the row's audio URL and the tapped view to the adapter's playVoice when a received voice
 * bubble is tapped.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;
import android.view.View;

final class AudioClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	final MyMessageChatEntity entity;
	AudioClickListener(MyMessageDetailAdapter adapter, MyMessageChatEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
        // Rows without audio do nothing, and the tapped view is cast to ChatVoiceTextView.
        if (entity != null && !TextUtils.isEmpty(entity.getAudioUrl())) {
        	adapter.playVoice(entity.getAudioUrl(), (ChatVoiceTextView) v);
        }
	}
}
