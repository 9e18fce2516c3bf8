/*
 * Payment callback held by the chat adapter. On completion it shows the success dialog, sets
 * displayMode to 0, removes the activity's system footer from the list and redraws the adapter.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PaySuccessDialog;

/**
 * 支付完成监听
 * 
 */
class PayCompleteListener implements PayDialog.PaymentCallback {

  PayCompleteListener(ChatDetailAdapter owner) {
    this.owner = owner;
  }

  final ChatDetailAdapter owner;

  @Override
  public void onComplete() {
    // 支付成功
    PaySuccessDialog.startSuccess(owner.activity, owner.activity.userName,
        owner.activity.otherUserImg);
    // 调整显示方式
    owner.displayMode = 0;
    // 删除“密聊未解锁”的头部
    owner.activity.listView.removeFooterView(owner.activity.systemFooterView);
    owner.notifyDataSetChanged();
  }
}
