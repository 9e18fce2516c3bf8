/*
 * Pauses a GameAdvertisementLayout's auto-scroll on touch-down and restarts it on release if it is
 * not already running. A near-stationary release counts as a click on the current ad.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.MotionEvent;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;

class GameAdTouchListener implements View.OnTouchListener {
    final GameAdvertisementLayout layout;

    GameAdTouchListener(GameAdvertisementLayout layout) {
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
            // non-null entry at currentIndex. It passes the entry's URL to the listener and logs a
            // stat event with its picture.
            if (Math.abs(event.getX() - layout.touchX) < 10
                    && layout.advertisementListener != null && layout.topics != null
                    && layout.topics.get(layout.currentIndex) != null) {
                layout.advertisementListener.onAdvertisementClicked(layout.currentIndex,
                        ((TopicCatsEntity) layout.topics.get(layout.currentIndex)).getUrl());
                ApiClient.getInstance().logStatEvent("Topic_Game_Index_AD", ((TopicCatsEntity) layout.topics.get(layout.currentIndex)).getPic());
            }
        }
        // Returning false leaves the event to the view, so the pager can still be swiped.
        return false;
    }
}
