/*
 * Scroll listener for the reviews list. When a touch scroll starts (state 1) while isVisible is
 * set, it appends the held replies and clears the flag, so they are added once. On every scroll it
 * sets the go-top button's visibility.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AbsListView;

import com.rentenia.xingzhizhu.R;

class DetailScrollListener implements AbsListView.OnScrollListener {
	final TopicVideoDetailActivity activity;

	DetailScrollListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if ((this.activity.isVisible) && (paramInt == 1)) {
			this.activity.reviewsAdapter
					.appendReplies(this.activity.replies);
			this.activity.isVisible = false;
		}
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		// The button shows only when more than two rows are visible and the last row is not in
		// view. Example: 5 rows visible of 40, last visible at 10, not 39, so the button shows.
		if ((paramInt2 > 2)
				&& (this.activity.reviewsListView.getLastVisiblePosition() != paramInt3 - 1))
			this.activity.findViewById(R.id.topic_list_imageView_go_top)
					.setVisibility(View.VISIBLE);
		else
			this.activity.findViewById(R.id.topic_list_imageView_go_top)
					.setVisibility(View.GONE);
	}
}
