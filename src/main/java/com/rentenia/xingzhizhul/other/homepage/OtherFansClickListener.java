/*
 * Click handler that opens the follow and fans screen on its fans list, reading both user ids from
 * the adapter.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MineAttentionFansActivity;

class OtherFansClickListener implements View.OnClickListener {
	final OtherFansAdapter adapter;

	OtherFansClickListener(OtherFansAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 1 is the third argument here, while the attention listener passes 0.
		MineAttentionFansActivity.start(adapter.activity, adapter.userId, 1, adapter.targetUserId);
	}
}
