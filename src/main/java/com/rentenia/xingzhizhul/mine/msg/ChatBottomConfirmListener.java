/*
 * Resets the voice-recording trigger in ChatBottomView when its dialog is confirmed. The steps
 * match the cancel listener, except that enabled ends up true.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class ChatBottomConfirmListener implements android.view.View.OnClickListener {
   final ChatBottomView chatBottomView;

   ChatBottomConfirmListener(ChatBottomView chatBottomView) {
      this.chatBottomView = chatBottomView;
   }

   @Override
   public void onClick(View v) {
      chatBottomView.triggerText.setText(chatBottomView.pressHint);
      chatBottomView.animDrawable.stop();
      chatBottomView.triggerText.setPressed(false);
      chatBottomView.recording = false;
      // This enabled flag is what ChatBottomView keeps after a confirm; the rest of the state is
      // identical to a cancel.
      chatBottomView.enabled = true;
      chatBottomView.dialog.dismiss();
   }
}
