/*
 * Decides whether the video list's go-top button shows when scrolling stops (state 0, idle), based
 * on an estimate of how far the list has moved. onScroll is left empty.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

class ListGoTopScrollListener implements AbsListView.OnScrollListener {
	final TopicVideoListActivity activity;
	final ImageView goTopView;

	ListGoTopScrollListener(TopicVideoListActivity paramTopicVideoListActivity,
			ImageView paramImageView) {
		this.activity = paramTopicVideoListActivity;
		this.goTopView = paramImageView;
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2,
			int paramInt3)
	{
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if (paramInt == 0)
			try {

				if (this.activity.videoList.getChildCount() > 0) {
					View localView1 = this.activity.videoList.getChildAt(0);
					int i = paramAbsListView.getHeight();
					// A list with zero height, as before layout, would divide by zero below, so
					// the step is skipped.
					if (i > 0) {
						int j = localView1.getTop();
						// approximate scrolled distance, counted in list heights
						int k = localView1.getHeight()
								* paramAbsListView
										.getFirstVisiblePosition() - j;
						// Example: rows 200 high, first visible position 9, top -50 give k = 1800
						// + 50 = 1850. With a list height of 800, 1850 / 800 is 2, not below 2, so
						// the button shows.
						boolean bool = k / i < 2;
						int m = 0;
						if (bool)
							m = 8;
						this.goTopView.setVisibility(m);
					}
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
	}
}
