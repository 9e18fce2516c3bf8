/*
 * Opens the picture browser for a received photo, giving it a one-item list that holds that row's
 * picture URL.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

final class PictureClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	final MyMessageChatEntity entity;
	PictureClickListener(MyMessageDetailAdapter adapter, MyMessageChatEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		PictureBrowsingActivity.start10(adapter.activity,
				new PictureUrlList(this),
				"", 1);
	}
}
