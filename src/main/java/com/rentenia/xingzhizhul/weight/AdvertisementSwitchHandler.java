/*
 * Moves the advertisement pager to its next page whenever a message with code 0 arrives, and
 * re-arms the layout's shared auto-scroll task while auto-scrolling stays on.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

class AdvertisementSwitchHandler extends Handler {
	final AdvertisementLayout layout;

	AdvertisementSwitchHandler(AdvertisementLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			int size = layout.views.size();
			int currItem = layout.pager.getCurrentItem();
			// With fewer than two views nothing moves and nothing is rescheduled, so
			// auto-scrolling stops there.
			if (size >= 2) {
				int nextItem;
				// Wraps around: with 3 views and current item 2, the next item becomes 0.
				if (currItem + 1 == size) {
					nextItem = 0;
				} else {
					nextItem = currItem + 1;
				}
				try {
					layout.pager.setCurrentItem(nextItem, true);
				} catch (Exception e) {

				}
				if (layout.autoScrolling)
					layout.autoScrollHandler.postDelayed(layout.autoScrollTask, 3000);
			}
		}
	}
}
