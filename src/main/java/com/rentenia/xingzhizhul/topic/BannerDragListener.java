/*
 * Touch listener for the banner that pauses auto-scroll on press and restarts it on release or
 * cancel. A release within 10 px horizontally of the press counts as a tap and is reported to the
 * owner's listener as a selection of the current page. Every touch is consumed.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.MotionEvent;
import android.view.View;

class BannerDragListener implements View.OnTouchListener {
	final TopicVideoListActivity.VideoHeaderView owner;

	BannerDragListener(TopicVideoListActivity.VideoHeaderView paramVideoHeaderView) {
		this.owner = paramVideoHeaderView;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			this.owner.lastTouchX = paramMotionEvent.getX();
			this.owner.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			this.owner.startAutoScroll();
			// Example: a press at x=100 and a release at x=107 differ by 7, under 10, so it is a
			// tap; a release at x=115 differs by 15 and is a swipe.
			if ((Math.abs(paramMotionEvent.getX()
					- this.owner.lastTouchX) < 10.0F)
					&& (this.owner.listener != null))
				this.owner.listener
						.onPageSelected(this.owner.currentIndex);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.owner.startAutoScroll();
			if ((Math.abs(paramMotionEvent.getX()
					- this.owner.lastTouchX) < 10.0F)
					&& (this.owner.listener != null))
				this.owner.listener
						.onPageSelected(this.owner.currentIndex);
			break;
		}
		return true;
	}
}
