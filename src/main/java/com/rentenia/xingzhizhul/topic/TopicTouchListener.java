/*
 * On each touch-down on the attached view, closes the comment bar's panels. It returns false so
 * the touch still reaches the view's normal handling.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.commentBar.closePanels();
        }
        return false;
    }

  final TopicDetailActivity activity;

  TopicTouchListener(TopicDetailActivity activity) {
    this.activity = activity;
  }
}
