/*
 * Click listener that opens the report screen for the topic id held by the detail activity.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.topic.report.ReportActivity;

class ReportClickListener implements View.OnClickListener {
	final TopicVideoDetailActivity activity;

	ReportClickListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	public void onClick(View paramView) {
		 ReportActivity.launch(this.activity, this.activity.topicId);
	}
}
