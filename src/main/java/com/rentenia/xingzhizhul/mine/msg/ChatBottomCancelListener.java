/*
 * Resets the voice-recording trigger in ChatBottomView when its dialog is cancelled. The hint
 * text, animation, pressed state and recording flag return to idle, and the dialog is dismissed.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class ChatBottomCancelListener implements android.view.View.OnClickListener {
   final ChatBottomView chatBottomView;

   ChatBottomCancelListener(ChatBottomView chatBottomView) {
      this.chatBottomView = chatBottomView;
   }

   @Override
   public void onClick(View v) {
      chatBottomView.triggerText.setText(chatBottomView.pressHint);
      chatBottomView.animDrawable.stop();
      chatBottomView.triggerText.setPressed(false);
      chatBottomView.recording = false;
      // Setting enabled to false is the only step that differs from ChatBottomConfirmListener,
      // which sets it to true.
      chatBottomView.enabled = false;
      chatBottomView.dialog.dismiss();
   }
}
