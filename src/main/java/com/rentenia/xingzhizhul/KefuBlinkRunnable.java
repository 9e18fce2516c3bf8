package com.rentenia.xingzhizhul;

import android.view.View;

import com.rentenia.xingzhizhu.R;

/**
 * Switches a KefuImageView between two drawables once per second, using the index pair when mode
 * is above 0.
 */
class KefuBlinkRunnable implements Runnable {
	final KefuImageView view;

	KefuBlinkRunnable(KefuImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Returning without posting again ends the loop while the view is hidden; it must be
		// posted again to restart.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		view.showing = !view.showing;
		if (view.mode > 0) {
			view.setImageResource(view.showing ? R.drawable.kefu_img1_index : R.drawable.kefu_img2_index);
		} else {
			view.setImageResource(view.showing ? R.drawable.kefu_img1 : R.drawable.kefu_img2);
		}
		view.handler.postDelayed(this, 1000l);
	}
}
