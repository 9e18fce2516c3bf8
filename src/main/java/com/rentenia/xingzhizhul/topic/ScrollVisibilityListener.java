/*
 * Shows or hides a back-to-top image depending on how far the video list has scrolled. The check
 * runs only when scrolling comes to rest. It estimates the scrolled distance from the first
 * visible row's height and top offset and compares it with the list's own height.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final VideoPushActivity activity;
    final ImageView imageView;

    ScrollVisibilityListener(VideoPushActivity paramVideoPushActivity,
                             ImageView iv) {
        this.activity = paramVideoPushActivity;
        this.imageView = iv;
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView,
                                     int paramInt) {
        // 0 is SCROLL_STATE_IDLE, so nothing is checked during touch scrolling or flings.
        if (paramInt == 0) {
            try {
                if (this.activity.videoList.getChildCount() > 0) {
                    View localView = this.activity.videoList.getChildAt(0);
                    int i = paramAbsListView.getHeight();
                    // A list with zero height has not been laid out yet, and dividing by it would
                    // throw, so that case is skipped.
                    if (i > 0) {
                        int j = localView.getTop();
                        int k = paramAbsListView.getFirstVisiblePosition();
                        // The offset assumes every row is as tall as the first visible one: rows
                        // of 300 px, first visible position 5 and top -100 give 100 + 1500 = 1600
                        // px.
                        int l = -j
                                + localView.getHeight()
                                * k;
                        // Integer division means the image appears once the offset reaches twice
                        // the list height. With an 800 px list, 1600 / 800 = 2 shows it and 1599
                        // hides it.
                        if (l / i < 2)
                            this.imageView.setVisibility(View.GONE);
                        else
                            this.imageView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
