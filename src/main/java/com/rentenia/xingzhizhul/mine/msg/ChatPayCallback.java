/*
 * Payment callback for the chat-unlock footer. On completion it shows the success dialog with the
 * other user's name and avatar, removes the system footer from the list, and sets the adapter's
 * displayMode to 0.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PaySuccessDialog;

class ChatPayCallback implements PayDialog.PaymentCallback {

   ChatPayCallback(PayChatClickListener listener) {
     this.listener = listener;
   }

   final PayChatClickListener listener;

  @Override
  public void onComplete() {
    // 支付成功
    // 支付后的成功回调(展示成功消息，修改显示方式)
    PaySuccessDialog.startSuccess(listener.activity, listener.activity.userName,
        listener.activity.otherUserImg);
    // 删除“未解锁”头部
    listener.activity.listView.removeFooterView(listener.activity.systemFooterView);
    // 将显示方式改变
    listener.activity.chatAdapter.displayMode = 0;
    // displayMode is set before this redraw, so the rows are rebuilt in the new mode.
    listener.activity.chatAdapter.notifyDataSetChanged();
  }

}
