/*
 * Polls a MyScrollViews' scroll offset every 5 ms while it is still changing, and reports each
 * reading to the scroll listener with a false flag.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

class MyScrollHandler extends Handler {
    final MyScrollViews views;

    MyScrollHandler(MyScrollViews views) {
        this.views = views;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = views.getScrollY();
        // Polling stops after two equal reads: 250 then 300 reschedules, but 300 then 300 does
        // not. The listener still receives the final 300.
        if (views.lastScrollY != scrollY) {
            views.lastScrollY = scrollY;
            views.scrollHandler.sendMessageDelayed(views.scrollHandler.obtainMessage(), 5);
        }
        if (views.scrollListener != null) {
            views.scrollListener.onScrollChanged(scrollY, false);
        }
    }
}
