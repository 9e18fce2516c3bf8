/*
 * Click listener that finishes the reward ranking activity it was built with.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class RewardRankFinishListener implements View.OnClickListener{
	final RewardRankActivity owner;

	RewardRankFinishListener(RewardRankActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
