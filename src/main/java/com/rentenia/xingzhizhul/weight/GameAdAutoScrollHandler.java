/*
 * Drives a GameAdvertisementLayout's auto-scroll loop. Each message 0 advances the pager one page
 * and then reschedules the layout's scroll runnable.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

class GameAdAutoScrollHandler extends Handler {
    final GameAdvertisementLayout layout;

    GameAdAutoScrollHandler(GameAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            int length = layout.pageViews.size();
            int currentPage = layout.viewPager.getCurrentItem();
            // Pages wrap around: with 3 pages, page 2 goes to 0. With fewer than 2 pages nothing
            // moves and nothing is reposted, so the loop ends.
            if (length >= 2) {
                currentPage = currentPage + 1 == length ? 0 : currentPage + 1;
                layout.viewPager.setCurrentItem(currentPage, true);
                // The runnable is reposted after 3000 ms only while autoScrolling is set, so
                // clearing that flag ends the cycle after this step.
                if (layout.autoScrolling) {
                    layout.autoScrollHandler.postDelayed(layout.autoScrollRunnable, 3000L);
                }
            }
        }
    }
}
