/*
 * Click handler for a video message: it always opens ChatVideoActivity with the video and cover
 * URLs. It passes the message id when the paid value is positive, and 0 when it is not.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

/**
 * 播放视频点击监听
 * 
 */
class VideoClickListener implements View.OnClickListener {

  VideoClickListener(ChatDetailAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  final ChatDetailAdapter owner;
  final int position;

  @Override
  public void onClick(View v) {
    if (owner.getMessage(position).getPaid() > 0) {
      // 本次已付费
      ChatVideoActivity.start2(owner.activity, owner.getMessage(position).getVideoUrl(),
          owner.getMessage(position).getVideoPicUrl(), owner.getMessage(position).getMsgId());
    } else {
      ChatVideoActivity.start2(owner.activity, owner.getMessage(position).getVideoUrl(),
          owner.getMessage(position).getVideoPicUrl() , 0);
    }
  }
}
