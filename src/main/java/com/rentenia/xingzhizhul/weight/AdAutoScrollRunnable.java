/*
 * Posted task that sends message 0 to the layout's scrollHandler to advance one page, but only
 * once the layout's viewPager exists.
 */
package com.rentenia.xingzhizhul.weight;

class AdAutoScrollRunnable implements Runnable {
    final AdLayout owner;

    AdAutoScrollRunnable(AdLayout layout) {
        this.owner = layout;
    }

    @Override
    public void run() {
        if (this.owner.viewPager != null) {
            this.owner.scrollHandler.sendEmptyMessage(0);
        }

    }
}
