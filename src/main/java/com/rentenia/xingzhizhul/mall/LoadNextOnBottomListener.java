package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.LazyScrollViews;

/**
 * When scrolling reaches the bottom, advances TestScrollView's shared static page counter and
 * loads that page; top and middle events do nothing.
 */
class LoadNextOnBottomListener implements LazyScrollViews.OnScrollListener {
    final TestScrollView activity;

    LoadNextOnBottomListener(TestScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToBottom() {
        // Stops at the last page: with currentPage 5 and totalPages 5, nothing loads.
        if (TestScrollView.currentPage < TestScrollView.totalPages) {
            TestScrollView.currentPage++;
            activity.loadNextPage();
        }
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onScrollMiddle() {
    }
}
