/*
 * Opens the current user's own homepage from the detail activity when the right-hand avatar in a
 * chat row is tapped.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;

final class MyAvatarClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	MyAvatarClickListener(MyMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		MyHomepageActivity.start(adapter.activity);
	}
}
