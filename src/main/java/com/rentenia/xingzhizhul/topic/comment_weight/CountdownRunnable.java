/*
 * Counts recording seconds on a background thread into the view's shared replyIndex and posts each
 * count to the view's handler. When counting ends, it posts -100 as the end marker.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.os.Message;

/**
 * 录音计时的后台动作
 */
class CountdownRunnable implements Runnable {
    final CommentBottomView bottomView;

    CountdownRunnable(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void run() {
        bottomView.replyIndex = 0;

        // The loop stops after 60 ticks or once isRecording is false. The flag is checked only
        // between ticks, so a stop during a sleep still counts and posts that tick.
        while (bottomView.replyIndex != 60 && bottomView.isRecording) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is swallowed, so it only shortens that sleep and does not end the
                // loop.
                e.printStackTrace();
            }
            bottomView.replyIndex++;
            Message message = new Message();
            message.arg1 = bottomView.replyIndex;
            bottomView.handler.sendMessage(message);
        }
        // The end marker is sent even when the loop body never ran.
        Message message = new Message();
        message.arg1 = -100;
        bottomView.handler.sendMessage(message);
    }
}
