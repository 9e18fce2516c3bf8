/*
 * Click listener that opens the other-user home page for the userId held by the detail activity.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;

class HomePageClickListener implements View.OnClickListener {
	final TopicVideoDetailActivity activity;

	HomePageClickListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	public void onClick(View paramView) {
		OtherHomePageActivity.start(this.activity,
				this.activity.userId);
	}
}
