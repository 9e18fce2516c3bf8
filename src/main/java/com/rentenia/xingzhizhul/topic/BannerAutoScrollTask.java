/*
 * Runnable posted with a delay that asks the banner's handler for one auto-scroll step, and does
 * nothing while the header has no pager.
 */
package com.rentenia.xingzhizhul.topic;

class BannerAutoScrollTask implements Runnable {
	final TopicVideoListActivity.VideoHeaderView owner;

	BannerAutoScrollTask(TopicVideoListActivity.VideoHeaderView paramVideoHeaderView) {
		this.owner = paramVideoHeaderView;
	}

	public void run() {
		if (this.owner.pager != null)
			this.owner.autoScrollHandler.sendEmptyMessage(0);
	}
}
