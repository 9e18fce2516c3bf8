/*
 * Click handler for a locked message row. When the message's paid value is positive, it opens the
 * unlock payment dialog with the message id, the unlock fee, the row's view type and an
 * UnlockSuccessListener; otherwise it calls the adapter's clear().
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.pay.PayChatBuyMsgDialog;

/**
 * 购买的点击监听
 * 
 */
class BuyMsgClickListener implements View.OnClickListener {

  BuyMsgClickListener(ChatDetailAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  final ChatDetailAdapter owner;
  final int position;

  @Override
  public void onClick(View v) {
    if (owner.getMessage(position).getPaid() > 0) {
      // 本次已付费，则解锁某一条信息
      PayChatBuyMsgDialog.startBuyMessage(owner.activity,
          new UnlockSuccessListener(this), 
          owner.getMessage(position).getMsgId(),
          owner.getMessage(position).getUnlockFee(), 
          owner.getItemViewType(position));
    } else {
      owner.clear();
    }
  }

}
