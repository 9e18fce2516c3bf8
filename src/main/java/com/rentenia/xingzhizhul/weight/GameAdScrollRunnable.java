/*
 * One scheduled step of the auto-scroll loop: it asks the layout's handler to advance the page via
 * message 0, and skips when there is no pager.
 */
package com.rentenia.xingzhizhul.weight;

class GameAdScrollRunnable implements Runnable {
    final GameAdvertisementLayout layout;

    GameAdScrollRunnable(GameAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.viewPager != null) {
            layout.autoScrollHandler.sendEmptyMessage(0);
        }
    }
}
