/*
 * Hides FeeVideoDetailActivity's carsLayout when run; it touches a view, so it must run on the UI
 * thread.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class HideViewRunnable implements Runnable {

	final FeeVideoDetailActivity activity;

	HideViewRunnable(FeeVideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.carsLayout.setVisibility(View.GONE);
	}

}
