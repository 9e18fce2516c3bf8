/*
 * Click handler for a voice message row. It reads the message at its stored position and, when
 * that message and its audio URL are both present, passes the URL, the clicked view cast to
 * ChatVoiceTextView, and the position to the adapter's playVoice.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;
import android.view.View;

/**
 * 播放语音点击监听
 * 
 */
class AudioClickListener2 implements View.OnClickListener {

  AudioClickListener2(ChatDetailAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  final ChatDetailAdapter owner;
  final int position;

  @Override
  public void onClick(View v) {
    if (owner.getMessage(position) == null ||
        TextUtils.isEmpty(owner.getMessage(position).getAudioUrl())) {
      // 消息为空，或者语音url为空则不播放
      return;
    }
    // 播放语音
    owner.playVoice(owner.getMessage(position).getAudioUrl(),
        (ChatVoiceTextView) v, position);
  }
}
