/*
 * On click, makes ChatVideoActivity's play button visible and then toggles the video between
 * playing and paused.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class ChatVideoShowListener implements View.OnClickListener {
   final ChatVideoActivity chatVideoActivity;

   ChatVideoShowListener(ChatVideoActivity chatVideoActivity) {
      this.chatVideoActivity = chatVideoActivity;
   }

   @Override
   public void onClick(View v) {
      chatVideoActivity.playButton.setVisibility(View.VISIBLE);
      chatVideoActivity.togglePlayPause();
   }
}
