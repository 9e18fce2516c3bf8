/*
 * Click handler that opens the follow and fans screen for the adapter's user ids.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MineAttentionFansActivity;

class OtherAttentionClickListener implements View.OnClickListener {
	final OtherAttentionAdapter adapter;

	OtherAttentionClickListener(OtherAttentionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Passes 0 as the third argument, where the fans listener passes 1, selecting the other
		// list.
		MineAttentionFansActivity.start(adapter.activity, adapter.userId, 0, adapter.targetUserId);
	}
}
