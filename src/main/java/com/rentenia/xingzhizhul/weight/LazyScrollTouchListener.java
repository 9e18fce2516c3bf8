/*
 * When the finger lifts, schedules LazyScrollHandler's position check 200 ms later, so top, bottom
 * or middle is decided after the scroll has moved on.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.MotionEvent;
import android.view.View;

class LazyScrollTouchListener implements View.OnTouchListener {
    final LazyScrollViews views;

    LazyScrollTouchListener(LazyScrollViews views) {
        this.views = views;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Nothing is scheduled unless both a content view and a scroll listener are
                // present.
                if (null != views.contentView && null != views.scrollListener) {
                    views.scrollHandler.sendMessageDelayed(views.scrollHandler.obtainMessage(1), 200);
                }
                break;
            default:
                break;
        }
        // Returning false leaves normal scrolling to the view.
        return false;
    }
}
