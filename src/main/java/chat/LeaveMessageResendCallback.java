/*
 * Records the outcome of resending a leave message held by a resend task. Success marks it arrived
 * and adds it to the message store, while failure only marks it failed. Both refresh the adapter.
 */
package chat;

import message.callback.MessageSendCallback;
import message.model.ChatMessage;

import com.rentenia.xingzhizhul.weight.DebugLog;

class LeaveMessageResendCallback implements MessageSendCallback {

    final ChatMsgAdapter.ResendTask task;

    LeaveMessageResendCallback(ChatMsgAdapter.ResendTask task) {
        this.task = task;
    }

    @Override
    public void onSent(ChatMessage msg) {
        task.message.setStatus("arrived");
        task.adapter.messageDao.addMessage(task.message);
        task.adapter.notifyDataSetChanged();
        DebugLog.logDebugWithTag("resend MCLeaveMessage suc", ChatMsgAdapter.class.getSimpleName());
    }

    @Override
    public void onSendFailed(ChatMessage msg, String reason) {
        // Only the in-memory status changes here; nothing is written to the store.
        task.message.setStatus("failure");
        task.adapter.notifyDataSetChanged();
    }

}
