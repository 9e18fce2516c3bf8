/*
 * Click listener that closes the topic video list screen by finishing its activity.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final TopicVideoListActivity activity;

	FinishClickListener(TopicVideoListActivity paramTopicVideoListActivity) {
		this.activity = paramTopicVideoListActivity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
