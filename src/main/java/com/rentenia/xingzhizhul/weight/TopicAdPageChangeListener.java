/*
 * Keeps a TopicAdvertisementLayout's indicators in step with its pager by calling updateIndicators
 * on each page selection, whether by swipe or by auto-scroll. Scroll progress and state changes
 * are ignored.
 */
package com.rentenia.xingzhizhul.weight;

import android.support.v4.view.ViewPager;

class TopicAdPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicAdvertisementLayout layout;

    TopicAdPageChangeListener(TopicAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int page) {
        layout.updateIndicators();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
