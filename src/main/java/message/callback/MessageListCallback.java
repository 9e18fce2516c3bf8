/*
 * Callback delivering a loaded list of ChatMessage objects or an error message.
 */
package message.callback;

import java.util.List;

import message.model.ChatMessage;

public interface MessageListCallback {
    public void onMessagesLoaded(List<ChatMessage> messages);

    public void onError(String errorMessage);
}
