/*
 * Opens the other user's page when their avatar is tapped, picking the screen from the detail
 * activity's isBaby flag and passing its otherUserId.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;

final class AvatarClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	AvatarClickListener(MyMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Only isBaby == 1 opens the paid pager; any other value opens the home page.
		if (adapter.activity.isBaby == 1) {
			FeePagerActivity.start6(adapter.activity, adapter.activity.otherUserId);
		} else {
			OtherHomePageActivity.start(adapter.activity, adapter.activity.otherUserId);
		}
	}
}
