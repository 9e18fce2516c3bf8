package com.rentenia.xingzhizhul.mine.msg;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.DialogManager;

/**
 * Base for message screens. It listens for the alert broadcast from onCreate until onDestroy and
 * asks for unread counts on every resume.
 */
public class MsgBaseActivity extends BaseActivity {

    private final String ALERT_ACTION = "com.shuihul.msg.alert";
    private BroadcastReceiver alertReceiver = new MsgAlertReceiver(this);
    /**
     * Holds only the private-message count, while the badge shows messages plus private messages.
     */
    public static int unreadCount = 0;//消息未读条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ALERT_ACTION);
        registerReceiver(alertReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
    }

    public void updateUnreadCount(int msgUnreadCount, int pmUnreadCount) {
        // Without MainActivity nothing is updated, not even unreadCount.
        if (MainActivity.instance == null) {
            return;
        }
        MsgBaseActivity.unreadCount = pmUnreadCount;
        // The toast shows on every call with a non-zero total. For example, 2 messages and 3
        // private messages give a toast and a badge of 5.
        if (msgUnreadCount + pmUnreadCount > 0) {
            DialogManager.showGotoToast(this);
            MainActivity.instance.updateMsgBadge(msgUnreadCount + pmUnreadCount);
        } else {
            MainActivity.instance.updateMsgBadge(0);
        }
    }

    public void refreshMessages() {
        ApiClient.getInstance().hasNewMessage(new NotReadFlagCallBack(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alertReceiver);
    }
}
