/*
 * Drives an AdLayout carousel: each message 0 moves the ViewPager one page forward with animation
 * and, while autoScrolling is set, re-posts autoScrollTask after 3000 ms to repeat.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

class AdAutoScrollHandler extends Handler {
    final AdLayout owner;

    AdAutoScrollHandler(AdLayout layout) {
        this.owner = layout;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            int size = this.owner.itemViews.size();
            int currentItem = this.owner.viewPager.getCurrentItem();
            // With fewer than two items nothing moves and nothing is re-posted, which ends the
            // loop; with size 3, item 2 wraps to 0.
            if (size >= 2) {
                if (currentItem + 1 == size) {
                    currentItem = 0;
                } else {
                    ++currentItem;
                }

                this.owner.viewPager.setCurrentItem(currentItem, true);
                if (this.owner.autoScrolling)
                    this.owner.scrollHandler.postDelayed(
                            this.owner.autoScrollTask, 3000L);
            }
        }

    }
}
