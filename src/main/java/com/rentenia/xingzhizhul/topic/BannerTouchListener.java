/*
 * Touch listener that stops banner auto-scroll on press and on a move while it is running, then
 * restarts it on release. A release within 10 px of the press is passed on as a selection of the
 * current page.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final TopicVideoListActivity.VideoHeaderView owner;

	BannerTouchListener(
			TopicVideoListActivity.VideoHeaderView paramVideoHeaderView) {
		this.owner = paramVideoHeaderView;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.owner.touchStartX = paramMotionEvent.getX();
			this.owner.stopAutoScroll();
		} else if (MotionEvent.ACTION_MOVE == paramMotionEvent.getAction()) {
			// Checking the flag first means the stop is made once, not for every move event.
			if (this.owner.autoScrolling)
				this.owner.stopAutoScroll();
		} else if (MotionEvent.ACTION_UP == paramMotionEvent.getAction()) {
			this.owner.startAutoScroll();
			// a release close to the press point counts as a tap
			if ((Math.abs(paramMotionEvent.getX()
					- this.owner.touchStartX) < 10.0F)
					&& (this.owner.listener != null))
				this.owner.listener.onPageSelected(this.owner.currentIndex);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// well.
		return false;
	}
}
