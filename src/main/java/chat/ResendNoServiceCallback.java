/*
 * Records the result of the leave-message fallback started by a ResendMessageCallback. It reaches
 * the original task's message and adapter through that parent.
 */
package chat;

import message.callback.MessageSendCallback;
import message.model.ChatMessage;

class ResendNoServiceCallback implements MessageSendCallback {
    final ResendMessageCallback parent;

    ResendNoServiceCallback(ResendMessageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSent(ChatMessage msg) {
        parent.task.message.setStatus("arrived");
        parent.task.adapter.messageDao.addMessage(parent.task.message);
        parent.task.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendFailed(ChatMessage msg, String reason) {
        // On failure only the in-memory status changes, and the store is left untouched.
        parent.task.message.setStatus("failure");
        parent.task.adapter.notifyDataSetChanged();
    }
}
