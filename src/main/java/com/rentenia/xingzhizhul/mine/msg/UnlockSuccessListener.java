/*
 * After an unlock payment, marks the message at the listener's position as paid and redraws the
 * adapter at once, then reloads history with loadHistory(1).
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.pay.PayDialog;

class UnlockSuccessListener implements PayDialog.PaymentCallback {

  UnlockSuccessListener(BuyMsgClickListener listener) {
    this.listener=listener;
  }

  final BuyMsgClickListener listener;
  
  @Override
  public void onComplete() {
    // 根据支付成功，更新数据，从而进行显示调整
    listener.owner.getMessage(listener.position).setPaySuccess(1);
    // 通知数据更新
    listener.owner.notifyDataSetChanged();
    listener.owner.activity.loadHistory(1);
  }

}
