/*
 * Handles the reply to resending a chat message held by a resend task. On receipt it copies the
 * reply's sender name and status onto the task's message, saves it and refreshes the list. On the
 * failure reason "no service online", a type-0 message is sent again as a leave message, and
 * ResendNoServiceCallback records that result. Every other failure marks the message failed in the
 * store.
 */
package chat;

import message.callback.MessageReceiveCallback;
import message.model.ChatMessage;

import com.mechat.mechatlibrary.MechatManager;

import com.rentenia.xingzhizhul.weight.DebugLog;

class ResendMessageCallback implements MessageReceiveCallback {

    final ChatMsgAdapter.ResendTask task;

    ResendMessageCallback(ChatMsgAdapter.ResendTask task) {
        this.task = task;
    }

    @Override
    public void onReceived(ChatMessage msg) {
        task.message.setFromName(msg.getFromName());
        task.message.setStatus(msg.getStatus());
        task.adapter.messageDao.updateMessage(task.message);
        task.adapter.notifyDataSetChanged();
        DebugLog.logDebugWithTag("resend msg suc", ChatMsgAdapter.class.getSimpleName());
    }

    @Override
    public void onReceiveFailed(ChatMessage msg, String reason) {
        // Calling equals on the literal keeps a null reason from throwing; the reason must match
        // exactly.
        if ("no service online".equals(reason)) {
            // Nobody is online: send it as a leave message instead
            if (msg.getType() == 0) {
                MechatManager.getInstance().sendLeaveMessage(task.message, new ResendNoServiceCallback(this));
            } else {
                task.message.setStatus("failure");
                task.adapter.messageDao.updateMessage(task.message);
                task.adapter.notifyDataSetChanged();
            }

        } else {
            task.message.setStatus("failure");
            task.adapter.messageDao.updateMessage(task.message);
            task.adapter.notifyDataSetChanged();
            DebugLog.logDebugWithTag("resend msg failed. reson = " + reason, ChatMsgAdapter.class.getSimpleName());
        }
    }
}
