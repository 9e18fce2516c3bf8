/*
 * Opens the report screen for the detail activity's topicId when the report control is clicked.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.topic.report.ReportActivity;

class TopicReportClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ReportActivity.launch(this.activity, this.activity.topicId);
    }

  final TopicDetailActivity activity;

  TopicReportClickListener(TopicDetailActivity activity) {
    this.activity = activity;
  }
}
