/*
 * Page-change listener for AdvertisementLayout that refreshes its indicators whenever a page is
 * selected; scroll progress and scroll-state changes are ignored.
 */
package com.rentenia.xingzhizhul.weight;

import android.support.v4.view.ViewPager;

class AdvertisementPageListener implements ViewPager.OnPageChangeListener {
    final AdvertisementLayout owner;

    AdvertisementPageListener(AdvertisementLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.updateIndicators();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
