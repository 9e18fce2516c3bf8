/*
 * Payment callback opened when sending a private message was refused pending payment. On
 * completion it shows the success dialog, sets the adapter's displayMode to 0 and redraws, and
 * removes the system footer when one exists.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PaySuccessDialog;

class PrivateChatPayCallback implements PayDialog.PaymentCallback {

  PrivateChatPayCallback(SendPrivateMsgCallBack callBack) {
    this.callBack = callBack;
  }

  final SendPrivateMsgCallBack callBack;

  @Override
  public void onComplete() {
    // 支付成功
    PaySuccessDialog.startSuccess(callBack.activity, callBack.activity.userName,
        callBack.activity.otherUserImg);
    callBack.activity.chatAdapter.displayMode = 0;
    callBack.activity.chatAdapter.notifyDataSetChanged();
    if (callBack.activity.systemFooterView != null) {
      callBack.activity.listView.removeFooterView(callBack.activity.systemFooterView);
    }
  }
}
