/*
 * Opens the picture browser for a sent photo, wrapping that row's picture URL in a one-item list.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

final class RightPictureClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	final MyMessageChatEntity entity;
	RightPictureClickListener(MyMessageDetailAdapter adapter, MyMessageChatEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		PictureBrowsingActivity.start10(adapter.activity,
				new RightPictureUrlList(this),
				"", 1);
	}
}
