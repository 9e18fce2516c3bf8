/*
 * Shows or hides the topic list's back-to-top button, checking only when scrolling comes to rest;
 * onScroll does nothing.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

class TopicGoTopScrollListener implements AbsListView.OnScrollListener {
    final TopicListActivity activity;
    final ImageView goTopView;

    TopicGoTopScrollListener(TopicListActivity activity, ImageView goTopView) {
        this.activity = activity;
        this.goTopView = goTopView;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            final ListView listView = activity.listView;
            if (listView.getChildCount() > 0) {
                View firstVisibleItem = listView.getChildAt(0);
                final int h = view.getHeight();

                // Skips the check until the list has a height, which also avoids dividing by zero
                // below.
                if (h > 0) {
                    final int top = firstVisibleItem.getTop();
                    final int firstVisibleItemIndex = view
                            .getFirstVisiblePosition();
                    // Estimates scrolled distance by assuming every row is as tall as the first
                    // visible one. Example: index 10, row height 200 and top -50 give 50 + 2000 =
                    // 2050 px. In a 1000 px list that is 2 screens, so the button shows.
                    final int visibleHeight = -top
                            + firstVisibleItem.getHeight()
                            * firstVisibleItemIndex;
                    // 滚动超过两屏时显示回到顶部按钮
                    goTopView.setVisibility((visibleHeight / h) < 2 ? View.GONE
                            : View.VISIBLE);

                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }


}
