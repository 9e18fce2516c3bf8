/*
 * Forwards each page selection to the AdLayout it was built with, so that layout can update its
 * indicator to match the pager. Scroll progress and scroll-state changes are ignored.
 */
package com.rentenia.xingzhizhul.weight;

import android.support.v4.view.ViewPager;

// 加载广告翻页控件的监听器
class AdPageListener implements ViewPager.OnPageChangeListener {
    final AdLayout adLayout;
    AdPageListener(AdLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onPageSelected(int arg0) { // 当前翻页改变时，更新对应的标签显示
        adLayout.updateIndicator();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
