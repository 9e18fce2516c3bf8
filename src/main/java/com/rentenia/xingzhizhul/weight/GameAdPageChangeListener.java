/*
 * Keeps a GameAdvertisementLayout's page indicator in step with its pager by calling
 * updateIndicator on every page selection, whether by swipe or by auto-scroll. Scroll progress and
 * state changes are ignored.
 */
package com.rentenia.xingzhizhul.weight;

import android.support.v4.view.ViewPager;

class GameAdPageChangeListener implements ViewPager.OnPageChangeListener {
    final GameAdvertisementLayout layout;

    GameAdPageChangeListener(GameAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int page) {
        layout.updateIndicator();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
