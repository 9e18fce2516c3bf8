/*
 * Pauses a TopicAdvertisementLayout's auto-scroll on touch-down and restarts it on release if it
 * is not already running. A near-stationary release counts as a click on the current page.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.MotionEvent;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;

class TopicAdTouchListener implements View.OnTouchListener {
    final TopicAdvertisementLayout layout;

    TopicAdTouchListener(TopicAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The X position at touch-down is kept so the release point can be compared with it.
            layout.touchX = event.getX();
            layout.stopAutoScroll();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            if (!layout.autoScrolling) {
                layout.startAutoScroll();
            }
            // A tap needs less than 10 px of horizontal movement, a listener, a topic list and a
            // non-null entry at currentPosition. It passes the entry's URL to the listener and
            // logs the Topic_Index_AD1 stat event with its picture.
            if (Math.abs(event.getX() - layout.touchX) < 10
                    && layout.pageClickListener != null && layout.topics != null
                    && layout.topics.get(layout.currentPosition) != null) {
                layout.pageClickListener.onPageClick(layout.currentPosition,
                        ((TopicCatsEntity) layout.topics.get(layout.currentPosition)).getUrl());
                ApiClient.getInstance().logStatEvent("Topic_Index_AD1", ((TopicCatsEntity) layout.topics.get(layout.currentPosition)).getPic());
            }
        }
        // Returning false leaves the event to the view, so the pager can still be swiped.
        return false;
    }
}
