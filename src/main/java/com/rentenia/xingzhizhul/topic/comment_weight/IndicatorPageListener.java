/*
 * Page-change listener for a TopicReplyDialog's emoticon pager. On each page selection, it has the
 * dialog redraw its indicator dots through selectIndicator.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final TopicReplyDialog owner;

	IndicatorPageListener(TopicReplyDialog dialog) {
		this.owner = dialog;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		owner.selectIndicator();
	}
}
