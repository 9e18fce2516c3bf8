/*
 * Click handler for a picture message. When the paid value is exactly 1, it opens ChatPicActivity
 * with the picture URL and message id; otherwise it opens the picture browser on a one-item list
 * holding that URL.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

/**
 * 图片点击监听
 * 
 */
class PicClickListener implements View.OnClickListener {

  PicClickListener(ChatDetailAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  final ChatDetailAdapter owner;
  final int position;

  @Override
  public void onClick(View v) {
    if (owner.getMessage(position).getPaid() == 1) {
      ChatPicActivity.start(owner.activity, owner.getMessage(position).getPicUrl(), owner.getMessage(position).getMsgId());
    } else {
      PictureBrowsingActivity.start10(owner.activity, new SinglePicList(this), "" , 1);
    }
  }
}
