/*
 * Refreshes the view's page indicators each time a ViewPager page is selected; scroll callbacks
 * are ignored.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听器（更新分页指示器）
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentBottomView bottomView;

    PageChangeListener(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        bottomView.updateIndicators();
    }
}
