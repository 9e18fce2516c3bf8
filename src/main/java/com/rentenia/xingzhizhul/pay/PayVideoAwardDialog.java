/*
 * Reward popup for a topic: the user sets an amount with minus and plus controls and pays by
 * Alipay (type 1) or WeChat (type 2). startAward opens it only for a logged-in user and launches
 * login otherwise. submitReward reads the amount text, falls back to 1 when it does not parse, and
 * sends the tip through ApiClient with RewardCallback, which starts the matching payment on this
 * dialog. initNetworkLayout then runs the static callback and closes; the static instance field is
 * set in onCreate and cleared in onDestroy.
 */
package com.rentenia.xingzhizhul.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

/**
 * 打赏弹窗
 *
 */
public class PayVideoAwardDialog extends PayBaseActivity {

    TextView numberText;
    private ImageView minusIcon;
    private ImageView plusIcon;
    int tipTopicId;

    public static void startAward(Context context, PayDialog.PaymentCallback callback, int topicId) {
        // A logged-out user gets the login screen and a toast, and the popup is not opened.
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(context);
            ToastUtils.showAppToast("登录后才能打赏哦~”");
        } else {
            Intent intent = new Intent(context, PayVideoAwardDialog.class);
            // The callback is stored only on the logged-in path, just before the popup starts.
            PayVideoAwardDialog.callback = callback;
            intent.putExtra("tipTopicId", topicId);
            context.startActivity(intent);
        }
    }

    static PayDialog.PaymentCallback callback = null;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no popup has been created
     * since the last destroy.
     */
    public static PayVideoAwardDialog instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.pay_videoaward_dialog);

        // Defaults to 0 when the extra is absent.
        tipTopicId = getIntent().getIntExtra("tipTopicId", 0);

        minusIcon = (ImageView) findViewById(R.id.ivMinus);
        plusIcon = (ImageView) findViewById(R.id.ivPlus);
        numberText = (TextView) findViewById(R.id.et_number);
        minusIcon.setOnClickListener(new PayVideoAwardDecreaseListener(this));
        plusIcon.setOnClickListener(new PayVideoAwardIncreaseListener(this));
        findViewById(R.id.alipay).setOnClickListener(new AlipayClickListener(this));
        findViewById(R.id.wxpay).setOnClickListener(new WxClickListener(this));
        findViewById(R.id.closeIv).setOnClickListener(new CloseClickListener(this));
        StatService.onEvent(this, "5083", "pass", 1);
        StatService.onEvent(this, "5083", "eventLabel", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;

    }

    public void submitReward(int payType) {
        // RewardCallback dismisses this waiting dialog on success and on failure.
        WaitingDialog.show(this);
        String numberStr = numberText.getText().toString();
        if (TextUtils.isEmpty(numberStr)) {
            numberText.setText("1");
        }
        // Trace: "3" gives 3.0; "" resets the field to "1" but numberStr is still "", so
        // Double.valueOf throws, the catch ignores it and 1 is sent; "abc" also sends 1.
        double tipAmount = 1;
        try {
            tipAmount = Double.valueOf(numberStr);
        } catch (Exception e) {
            //do nothing
        }
        // RewardCallback receives this dialog and the same pay type so it can start the matching
        // payment.
        ApiClient.getInstance().topicTip(payType, tipAmount, tipTopicId, new RewardCallback(this, payType));
    }

    @Override
    public void initNetworkLayout() {
        // Runs the static callback if one was given, shows the success toast and closes the popup.
        super.initNetworkLayout();
        if (callback != null) {
            callback.onComplete();
        }
        ToastUtils.showAppToast("你已成功打赏~");
        PayVideoAwardDialog.this.finish();
    }
}
