/*
 * Popup for paying to send a gift to another user, whose name appears in the prompt text.
 * startChat keeps the completion callback in a static field and puts the user name and id into the
 * Intent, the id as a string. onCreate builds the prompt, wires the confirm, Alipay, WeChat and
 * close views to their listeners and records two StatService events. sendGiftOrder posts
 * messageType, the pay type and the target id through ApiClient with PayChatOrderCallback, and
 * initNetworkLayout runs the callback and closes.
 */
package com.rentenia.xingzhizhul.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

public class PayChatDialog extends PayBaseActivity {

    RelativeLayout rootLayout;
    private TextView confirmText;
    private TextView userNameText;
    int isPaid;
    String username;
    String targetUserId;
    /**
     * Fixed at 9 in this class and sent as the first argument of topicPayToUser.
     */
    int messageType = 9;

    public static void startChat(Activity activity, PayDialog.PaymentCallback callback,
                                 String userName, int user_id) {
        Intent intent = new Intent(activity, PayChatDialog.class);
        PayChatDialog.callback = callback;
        intent.putExtra("username", userName);
        // Converted so onCreate can read it with getStringExtra; e.g. 42 travels as "42".
        intent.putExtra("targetUserId", user_id + "");
        activity.startActivity(intent);
    }

    static PayDialog.PaymentCallback callback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_chat_dialog);
        isPaid = getIntent().getIntExtra("ispay", 0);
        targetUserId = getIntent().getStringExtra("targetUserId");
        username = getIntent().getStringExtra("username");
        rootLayout = (RelativeLayout) findViewById(R.id.RlParent);
        confirmText = (TextView) findViewById(R.id.bt);
        // String.valueOf turns a null name into the text "null", and htmlEncode turns a name such
        // as "<b>" into "&lt;b&gt;", so it prints literally inside the font tag.
        userNameText = (TextView) findViewById(R.id.userNameTv);
        // 用户名需转义，避免被当作 HTML 解析
        userNameText.setText(Html.fromHtml("<html>送 " + "<font color='#ed5085' >"
                + TextUtils.htmlEncode(String.valueOf(username)) + "</font> 99朵玫瑰花</html>"));
        confirmText
                .setOnClickListener(new PayChatShowListener(this));
        findViewById(R.id.alipay).setOnClickListener(new PayChatSelectFirstListener(this));
        findViewById(R.id.wxpay).setOnClickListener(new PayChatSelectSecondListener(this));
        findViewById(R.id.closeIv).setOnClickListener(new PayChatCloseListener(this));
        StatService.onEvent(this, "5083", "pass", 1);
        StatService.onEvent(this, "5083", "eventLabel", 1);
    }

    public void sendGiftOrder(int payType) {
        WaitingDialog.show(this);
        // Sends messageType 9, the chosen pay type and the target id string; PayChatOrderCallback
        // receives this dialog and the same pay type.
        ApiClient.getInstance().topicPayToUser(messageType, payType, targetUserId, new PayChatOrderCallback(this, payType));
    }

    @Override
    public void initNetworkLayout() {
        // Runs the static callback if one was given, shows the success toast and closes the popup.
        super.initNetworkLayout();
        if (callback != null) {
            callback.onComplete();
        }
        ToastUtils.showAppToast("恭喜你，套餐购买成功！");
        PayChatDialog.this.finish();
    }
}
