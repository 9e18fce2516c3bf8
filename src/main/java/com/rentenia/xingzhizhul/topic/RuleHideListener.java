/*
 * Animation callback that sets the owner's ruleLayout to GONE only when the animation ends, so the
 * view keeps its layout space while the animation plays; start and repeat do nothing.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.view.animation.Animation;

class RuleHideListener implements Animation.AnimationListener {
	final TopicPostActivity owner;

	RuleHideListener(TopicPostActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.ruleLayout.setVisibility(View.GONE);
	}
}
