/*
 * Touch listener on the video area that closes the comment bar panels on each finger-down.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final TopicVideoDetailActivity activity;

    VideoTouchListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.commentBottomView.closePanels();
        }
        // Returning false leaves the event unconsumed, so the video view still handles the touch.
        return false;
    }
}
