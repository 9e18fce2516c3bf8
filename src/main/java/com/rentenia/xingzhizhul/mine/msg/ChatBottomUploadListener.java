/*
 * Relays an image picked through UploadImgActivity to ChatBottomView's listener, with the path and
 * badge flag unchanged. When the listener is null, nothing is done.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.common.UploadImgActivity;

class ChatBottomUploadListener implements UploadImgActivity.UploadResultListener {
   final ChatBottomView chatBottomView;

   ChatBottomUploadListener(ChatBottomView chatBottomView) {
      this.chatBottomView = chatBottomView;
   }

   @Override
   public void onImageSelected(String path, boolean isBadge) {
      if (chatBottomView.listener != null) {
         chatBottomView.listener.onImageSelected(path, isBadge);
      }

   }
}
