/*
 * One scheduled step of the topic ad auto-scroll loop: it asks the layout's handler to advance via
 * message 0, and does nothing when there is no pager.
 */
package com.rentenia.xingzhizhul.weight;

class TopicAdScrollRunnable implements Runnable {
    final TopicAdvertisementLayout layout;

    TopicAdScrollRunnable(TopicAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.viewPager != null) {
            layout.autoScrollHandler.sendEmptyMessage(0);
        }
    }
}
