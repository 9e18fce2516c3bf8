/*
 * Pauses an AdLayout's automatic scrolling while a finger is down and resumes it when the gesture
 * ends. A short release on the current ad is reported to the layout's click listener as a tap.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.MotionEvent;
import android.view.View;

class AdLayoutTouchListener implements View.OnTouchListener {
    final AdLayout layout;

    AdLayoutTouchListener(AdLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The X coordinate is stored in touchStartY. On release it is compared with the
                // release point to tell a tap from a swipe.
                layout.touchStartY = event.getX();
                layout.stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                layout.startAutoScroll();
                // Only ACTION_UP can count as a tap, and the finger must move less than 10 px
                // sideways: down at 100 and up at 106 gives 6, a click. ACTION_CANCEL only resumes
                // scrolling.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - layout.touchStartY) < 10
                        && layout.clickListener != null) {
                    layout.clickListener.onAdClick(layout.currentIndex);
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own onTouchEvent is not invoked for
        // this gesture.
        return true;
    }
}
