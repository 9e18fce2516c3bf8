/*
 * Click handler for the chat's locked footer: it opens the chat payment dialog for the other
 * user's name and id, with a ChatPayCallback that handles completion.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.pay.PayChatDialog;

/**
 * 私信“未解锁”头部的点击监听
 * 
 */
class PayChatClickListener implements View.OnClickListener {

  PayChatClickListener(MyMessageDetailActivity activity) {
    this.activity = activity;
  }

  final MyMessageDetailActivity activity;

  @Override
  public void onClick(View v) {
    PayChatDialog.startChat(activity, new ChatPayCallback(this),
        activity.userName, activity.otherUserId);
  }

}
