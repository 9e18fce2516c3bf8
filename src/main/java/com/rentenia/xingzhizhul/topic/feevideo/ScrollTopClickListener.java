/*
 * Jumps the review list back to its first item with no top offset, then logs stat event "3018"
 * under the labels "pass" and "eventLabel".
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.baidu.mobstat.StatService;

class ScrollTopClickListener
    implements android.view.View.OnClickListener
{
    final FeeVideoDetailActivity activity;

    ScrollTopClickListener(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.reviewsListView.setSelectionFromTop(0, 0);
        StatService.onEvent(activity.self, "3018", "pass", 1);
        StatService.onEvent(activity.self, "3018", "eventLabel", 1);
    }
}
