/*
 * Calls stopPlayback on the comment view when the MediaPlayer it is registered on reaches the end
 * of its media.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CommentBottomView bottomView;

    PlaybackCompletionListener(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        bottomView.stopPlayback();
    }
}
