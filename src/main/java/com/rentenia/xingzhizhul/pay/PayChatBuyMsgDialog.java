/*
 * Payment popup for viewing a private chat message. startBuyMessage puts the message id, price and
 * message type into the Intent and keeps the completion callback in a static field. onCreate shows
 * the price and a title chosen by message type, wires the Alipay, WeChat and close views to their
 * listeners and records two StatService events. buyMessage sends the pay type and message id
 * through ApiClient with PayChatBuyMsgOrderCallback, and initNetworkLayout runs the callback and
 * closes.
 */
package com.rentenia.xingzhizhul.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.util.AppUtils;

/**
 * 查看私密消息付费弹窗
 *
 */
public class PayChatBuyMsgDialog extends PayBaseActivity {

    static PayDialog.PaymentCallback callback = null;
    private TextView moneyText;
    private TextView titleText;
    int msgId;

    public static void startBuyMessage(Context context, PayDialog.PaymentCallback callback, int msgId,
                                       double msgMoney, int messageType) {
        Intent intent = new Intent(context, PayChatBuyMsgDialog.class);
        // Static because an Intent cannot carry the callback; initNetworkLayout reads it after
        // payment.
        PayChatBuyMsgDialog.callback = callback;
        intent.putExtra("type", messageType);
        intent.putExtra("msgId", msgId);
        intent.putExtra("money", msgMoney);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_buymsg_dialog);

        // Defaults to 0 when the extra is absent; buyMessage sends this id as stored.
        msgId = getIntent().getIntExtra("msgId", 0);
        moneyText = (TextView) findViewById(R.id.moneyTv);
        double msgMoney = getIntent().getDoubleExtra("money", 0);
        moneyText.setText(AppUtils.formatDouble(msgMoney) + "元");

        // 标题
        titleText = (TextView) findViewById(R.id.titleTv);

        // Only types 9 to 12 set a title; any other value keeps the title text from the layout.
        switch (getIntent().getIntExtra("type", 0)) {
            case 9:
                titleText.setText("查看私密图片");
                break;
            case 10:
                titleText.setText("查看私密视频");
                break;
            case 11:
                titleText.setText("查看私密语音");
                break;
            case 12:
                titleText.setText("查看私密消息");
                break;
        }
        // The pay type each listener passes to buyMessage is decided in those listener classes.
        findViewById(R.id.alipay).setOnClickListener(new PayChatBuyMsgSelectFirstListener(this));
        findViewById(R.id.wxpay).setOnClickListener(new PayChatBuyMsgSelectSecondListener(this));
        findViewById(R.id.closeIv).setOnClickListener(new PayChatBuyMsgCloseListener(this));
        StatService.onEvent(this, "5083", "pass", 1);
        StatService.onEvent(this, "5083", "eventLabel", 1);
    }

    public void buyMessage(int payType) {
        WaitingDialog.show(this);
        // PayChatBuyMsgOrderCallback receives this dialog and the same pay type used for the
        // request.
        ApiClient.getInstance().topicPayMsg(payType, msgId, new PayChatBuyMsgOrderCallback(this, payType));
    }

    @Override
    public void initNetworkLayout() {
        // Runs the static callback if one was given, shows the success toast and closes the popup.
        super.initNetworkLayout();
        if (callback != null) {
            callback.onComplete();
        }
        ToastUtils.showAppToast("恭喜你，支付成功！");
        PayChatBuyMsgDialog.this.finish();
    }
}
