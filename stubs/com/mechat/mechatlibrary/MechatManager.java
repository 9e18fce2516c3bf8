// Stand-in for the Mechat SDK's MechatManager: a leave message (for when no agent is online) is kept in
// leaveMessages, as there is no support server, and reported sent.
package com.mechat.mechatlibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.callback.MessageSendCallback;
import message.model.ChatMessage;

public class MechatManager {

	private static final MechatManager instance = new MechatManager();
	public final List<ChatMessage> leaveMessages = Collections.synchronizedList(new ArrayList<ChatMessage>());

	public static MechatManager getInstance() {
		return instance;
	}

	public void sendLeaveMessage(ChatMessage message, MessageSendCallback callback) {
		leaveMessages.add(message);
		if (callback != null) {
			callback.onSent(message);
		}
	}
}
