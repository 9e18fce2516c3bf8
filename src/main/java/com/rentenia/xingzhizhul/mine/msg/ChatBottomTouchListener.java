/*
 * Drives the hold-to-talk button. Pressing shows the release hint, starts the animation and begins
 * recording, but only when storage is available and no recording or voice file already exists.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.MotionEvent;
import android.view.View;

import app.util.StorageUtils;

import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;

class ChatBottomTouchListener implements android.view.View.OnTouchListener {
   final ChatBottomView chatBottomView;

   ChatBottomTouchListener(ChatBottomView chatBottomView) {
      this.chatBottomView = chatBottomView;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         chatBottomView.triggerText.setText(chatBottomView.looseHint);
         chatBottomView.animView.setVisibility(View.VISIBLE);
         chatBottomView.animDrawable.start();
         chatBottomView.triggerText.setPressed(true);
         // When storage is unavailable only a toast is shown, yet the animation and pressed look
         // from the lines above stay on.
         if (!StorageUtils.isStorageAvailable()) {
            ToastUtils.showAppToast("存储卡状态不可用");
         } else {
            // A second press while a recording runs, or after voiceFile is set, does not restart
            // recording.
            if (!chatBottomView.recording && chatBottomView.voiceFile == null) {
               chatBottomView.recording = true;
               chatBottomView.startRecording();
            }
         }
         break;
      // On release or cancel the animation view is hidden first; when getIsBady() is 1 the privacy
      // dialog decides the rest, otherwise the press state is reset with enabled false.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
         chatBottomView.animView.setVisibility(View.GONE);
         if((UserSession.getInstance().loadUser().getIsBady() == 1)){
            chatBottomView.showPrivacyDialog();
         }else{
            chatBottomView.triggerText.setText(chatBottomView.pressHint);
            chatBottomView.animDrawable.stop();
            chatBottomView.triggerText.setPressed(false);
            chatBottomView.recording = false;
            chatBottomView.enabled = false;
         }
         break;
      default:
         break;
      }

      // Returning true consumes every event, so the view keeps receiving the whole gesture through
      // up or cancel.
      return true;
   }
}
