package com.rentenia.xingzhizhul.carts;

import android.view.animation.Animation;

import com.rentenia.xingzhizhul.App;

/**
 * 公告第二行滚动结束后，5秒后再滚动下一条
 */
class MarqueeAnimationListener implements Animation.AnimationListener {

	/**
	 * Posted again each time an animation ends; onAnimationStart and onAnimationRepeat do nothing.
	 */
	final MarqueeRunnable runnable;

	MarqueeAnimationListener(MarqueeRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The runnable runs later on the thread of mainHandler's looper, not inside this callback.
		App.mainHandler.postDelayed(runnable, 5000L);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
