/*
 * Payment callback tied to a DetailPayClickListener. After payment it shows the success dialog,
 * sets the adapter's displayMode to 0 and redraws, then removes the system footer.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PaySuccessDialog;

class PayDoneNotifier implements PayDialog.PaymentCallback {

  PayDoneNotifier(DetailPayClickListener listener) {
    this.listener=listener;
  }

  final DetailPayClickListener listener;

  @Override
  public void onComplete() {
    PaySuccessDialog.startSuccess(listener.activity, listener.activity.userName,
        listener.activity.otherUserImg);
    listener.activity.chatAdapter.displayMode = 0;
    listener.activity.chatAdapter.notifyDataSetChanged();
    // The footer is removed only when the activity holds one, so removeFooterView is never called
    // with null.
    if (listener.activity.systemFooterView != null) {
      listener.activity.listView.removeFooterView(listener.activity.systemFooterView);
    }
  }

}
