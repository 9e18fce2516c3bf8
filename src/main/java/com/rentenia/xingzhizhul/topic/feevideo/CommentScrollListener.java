/*
 * Watches scrolling of the detail activity's review list. It hides the go-to-top button when the
 * list is short or already at its end, logs every scroll, and loads replyList into the adapter on
 * the first drag.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.AbsListView;

import com.rentenia.xingzhizhu.R;

import com.rentenia.xingzhizhul.weight.DebugLog;

class CommentScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final FeeVideoDetailActivity activity;

    CommentScrollListener(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // j is the visible item count and k is the total item count. The button is hidden when 2
        // or fewer items are visible, or when the last visible position equals k - 1. For example,
        // with 20 items and position 19 on screen the button is hidden.
        if(j <= 2 || activity.reviewsListView.getLastVisiblePosition() == k - 1)
            activity.findViewById(R.id.topic_list_imageView_go_top).setVisibility(View.GONE);
        else
            activity.findViewById(R.id.topic_list_imageView_go_top).setVisibility(View.VISIBLE);
        DebugLog.logDebug((new StringBuilder("\u8bc4\u8bba\u8be6\u60c5  ")).append(i).append("  ").append(j).append("  ").append(k).toString());
        // Asks the list to redraw after every scroll callback.
        activity.reviewsListView.postInvalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // On the first touch scroll (state 1), swaps in replyList once; firstLoad stops it from
        // running again.
        if(activity.firstLoad && i == 1)
        {
            activity.reviewAdapter.setReplies(activity.replyList);
            activity.firstLoad = false;
        }
        DebugLog.logDebug((new StringBuilder("\u8bc4\u8bba\u8be6\u60c52  ")).append(i).toString());
    }
}
