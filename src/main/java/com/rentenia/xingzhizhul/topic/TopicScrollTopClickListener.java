/*
 * Jumps the comment list back to its first row with no offset. It then sends two StatService
 * events with id "3018" and a count of 1.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.baidu.mobstat.StatService;

class TopicScrollTopClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        this.activity.reviewsListView.setSelectionFromTop(0, 0);
        StatService.onEvent(this.activity, "3018", "pass", 1);
        StatService.onEvent(this.activity, "3018", "eventLabel", 1);
    }

  final TopicDetailActivity activity;

  TopicScrollTopClickListener(TopicDetailActivity activity) {
    this.activity = activity;
  }
}
