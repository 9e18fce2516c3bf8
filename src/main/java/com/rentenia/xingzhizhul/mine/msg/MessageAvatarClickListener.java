/*
 * Opens the chat screen for one message row. It passes the row's user id, nick and avatar together
 * with the logged-in user's head image URL, which is read from UserSession at tap time.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.user.UserSession;

class MessageAvatarClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	
	final MyMessageEntity entity;

	MessageAvatarClickListener(MessageAdapter _adapter, MyMessageEntity _entity){
		adapter = _adapter;
		entity = _entity;
	}

	@Override
	public void onClick(View v) {
		String tHeadImageUrl = UserSession.getInstance().loadUser()
				.getHeadimgurl();
		MyMessageDetailActivity.openChat(adapter.activity, entity.getUserId(),
				entity.getNick(), tHeadImageUrl, entity.getAvatar());
	}

}
