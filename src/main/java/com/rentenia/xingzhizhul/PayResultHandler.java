package com.rentenia.xingzhizhul;

import app.pay.PayResult;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * Handles the payment result messages that PayRunnable sends.
 */
class PayResultHandler extends Handler {

    final PayBaseActivity activity;

    PayResultHandler(PayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1, the value PayRunnable sets, is handled; other messages are ignored.
        if (msg.what == 1) {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.parseResult();
            String resultStatus = payResult.getResultStatus();
            // "9000" rebuilds the activity's network layout and shows a payment success toast.
            // "8000" says the result is being confirmed. Any other status, including a null one,
            // shows a failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.initNetworkLayout();
                ToastUtils.showAppToast("支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showAppToast("支付结果确认中");
            } else {
                ToastUtils.showAppToast("支付失败");
            }
        }
    }
}
