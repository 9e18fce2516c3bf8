/*
 * Click listener that jumps the reviews list back to its first row with zero offset and logs Baidu
 * event 3030.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.baidu.mobstat.StatService;

class ScrollTopClickListener implements View.OnClickListener {
    final TopicVideoDetailActivity activity;

    ScrollTopClickListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reviewsListView.setSelectionFromTop(0, 0);
        StatService.onEvent(activity, "3030", "pass", 1);
        StatService.onEvent(activity, "3030", "eventLabel", 1);
    }
}
