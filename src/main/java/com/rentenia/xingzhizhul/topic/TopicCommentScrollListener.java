/*
 * Watches the comment list of the detail screen. The first finger-driven scroll shows any
 * held-back replies, and every scroll callback shows or hides the go-to-top button.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AbsListView;

import com.rentenia.xingzhizhu.R;

import com.rentenia.xingzhizhul.weight.DebugLog;

class TopicCommentScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 1 is SCROLL_STATE_TOUCH_SCROLL, so deferred replies appear once the user
        // drags the list with a finger.
        if(this.activity.refreshEnabled && scrollState == 1) {
            this.activity.reviewsAdapter.setReplies(this.activity.replies);
            this.activity.refreshEnabled = false;
        }
        
        DebugLog.logDebug("评论详情2  " + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button shows only when more than two rows are visible and the last row is not among
        // them. For example, with 20 rows it shows when row 10 is the last visible and hides when
        // row 19 is.
        if (visibleItemCount > 2 && this.activity.reviewsListView.getLastVisiblePosition() != totalItemCount - 1) {
            this.activity.findViewById(R.id.topic_list_imageView_go_top).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.topic_list_imageView_go_top).setVisibility(View.GONE);
        }
        
        DebugLog.logDebug("评论详情  " + firstVisibleItem + "  " + visibleItemCount + "  " + totalItemCount);
        this.activity.reviewsListView.postInvalidate();
    }

  final TopicDetailActivity activity;

  TopicCommentScrollListener(TopicDetailActivity activity) {
    this.activity = activity;
  }
}
