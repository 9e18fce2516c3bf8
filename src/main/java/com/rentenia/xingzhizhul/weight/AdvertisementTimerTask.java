/*
 * Sends message 0 to the layout's auto-scroll handler, which does the actual page switch, but only
 * once the pager exists.
 */
package com.rentenia.xingzhizhul.weight;

class AdvertisementTimerTask implements Runnable {
	final AdvertisementLayout layout;

	AdvertisementTimerTask(AdvertisementLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout.pager != null)
			layout.autoScrollHandler.sendEmptyMessage(0);
	}
}
