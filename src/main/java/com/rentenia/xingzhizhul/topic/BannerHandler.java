/*
 * Handler that performs one auto-scroll step on message 0. It moves the pager to the next page,
 * wrapping to page 0 after the last. While auto-scrolling stays on, it reposts the scroll task
 * after 3000 ms.
 */
package com.rentenia.xingzhizhul.topic;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final TopicVideoListActivity.VideoHeaderView owner;

	BannerHandler(TopicVideoListActivity.VideoHeaderView paramVideoHeaderView) {
		super();
		this.owner = paramVideoHeaderView;
	}

	public void handleMessage(Message paramMessage)
	{
		if (paramMessage.what == 0) {
			int i = this.owner.pageViews.size();
			// With zero or one page there is nothing to rotate, and returning here also ends the
			// repost chain.
			if ((i == 1) || (i == 0))
				return;
			int j = 1 + this.owner.pager.getCurrentItem();
			// Example: with 3 pages and item 2 showing, j is 3, and 3 % 3 moves back to item 0.
			this.owner.pager.setCurrentItem(j % i, true);
			if (this.owner.autoScrolling)
				this.owner.autoScrollHandler.postDelayed(
						this.owner.autoScrollTask, 3000L);
		}
	}
}
