/*
 * Click listener that jumps the video list back to its first row and hides the go-top button.
 * ListGoTopScrollListener shows the button again after a long enough scroll.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.ImageView;

class GoTopClickListener implements View.OnClickListener {
	final TopicVideoListActivity activity;
	final ImageView goTopView;

	GoTopClickListener(TopicVideoListActivity paramTopicVideoListActivity,
			ImageView paramImageView) {
		this.activity = paramTopicVideoListActivity;
		this.goTopView = paramImageView;
	}

	public void onClick(View paramView) {
		this.activity.videoList.setSelection(0);
		this.goTopView.setVisibility(View.GONE);
	}
}
