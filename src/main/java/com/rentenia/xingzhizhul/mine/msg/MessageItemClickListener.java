/*
 * Handles a tap on a private-message row. It marks the row read in memory, redraws the list, and
 * opens the chat with that row's user.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.user.UserSession;

import com.rentenia.xingzhizhul.weight.DebugLog;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MyMessageActivity activity;

	MessageItemClickListener(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception, such as a position outside items, is caught and ignored, which skips the
		// remaining steps.
		try {
			// 标识已读
			activity.messageAdapter.items.get(position).setReadStatus(1);
			MyMessageEntity bean = activity.messageAdapter.items.get(position);
			activity.messageAdapter.notifyDataSetChanged();
			// 跳到聊天界面
			int userId = activity.messageAdapter.items.get(position).getUserId();
			DebugLog.logDebug("用户id 是:" + userId);
			String name = activity.messageAdapter.items.get(position).getNick();
			// The logged-in user's head image URL is read from UserSession at tap time and passed
			// to the chat screen along with the partner's avatar.
			String tHeadImageUrl = UserSession.getInstance().loadUser()
					.getHeadimgurl();
			MyMessageDetailActivity.openChat(activity, userId, name, tHeadImageUrl,
					bean.getAvatar());
		} catch (Exception e) {

		}
	}// end method onItemClick
}
