/*
 * Callback for an incoming ChatMessage, or for one that failed, with a reason.
 */
package message.callback;

import message.model.ChatMessage;

/**
 * 消息接收回调接口
 */
public interface MessageReceiveCallback {
    public void onReceived(ChatMessage message);

    public void onReceiveFailed(ChatMessage message, String errorMessage);
}
