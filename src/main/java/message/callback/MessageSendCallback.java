/*
 * Callback for a ChatMessage that was sent, or that failed, with a reason.
 */
package message.callback;

import message.model.ChatMessage;

public interface MessageSendCallback {
    public void onSent(ChatMessage message);

    public void onSendFailed(ChatMessage message, String errorMessage);
}
