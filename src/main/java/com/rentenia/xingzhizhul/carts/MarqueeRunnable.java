/*
 * Advances the notice bar by one title. The current title goes into the first text view and the
 * next into the second, then the first slides 80 pixels up while the second slides in from 80
 * pixels below. currentIndex wraps to 0 after the last entry: with titles A, B, C and index 2, it
 * shows C then A and resets the index to 0. Nothing happens while temp is null.
 */
package com.rentenia.xingzhizhul.carts;

import android.view.View;

/**
 * 公告栏滚动的Runnable
 */
class MarqueeRunnable implements Runnable {

	final CartsActivity activity;

	MarqueeRunnable(CartsActivity cartsactivity) {
		super();
		activity = cartsactivity;
	}

	@Override
	public void run() {
		if (activity.temp != null) {
			if (activity.temp.size() - 1 > activity.currentIndex) {
				activity.placardTextOne.setText((activity.temp
						.get(activity.currentIndex)).getTitle());
				activity.currentIndex++;
				activity.placardTextTwo.setText((activity.temp
						.get(activity.currentIndex)).getTitle());
			} else {
				activity.placardTextOne.setText((activity.temp
						.get(activity.currentIndex)).getTitle());
				activity.currentIndex = 0;
				activity.placardTextTwo.setText((activity.temp
						.get(activity.currentIndex)).getTitle());
			}
			activity.placardTextTwo.setVisibility(View.VISIBLE);
			activity.placardTextTwo.setVisibility(View.VISIBLE);
			activity.placardTextOne
					.startAnimation(activity.translateAnimationUp);
			activity.placardTextTwo
					.startAnimation(activity.translateAnimationUpTwo);
			// A new listener replaces the previous one on the shared animation at each run, and it
			// receives this runnable.
			activity.translateAnimationUpTwo
					.setAnimationListener(new MarqueeAnimationListener(this));
		}
	}
}
