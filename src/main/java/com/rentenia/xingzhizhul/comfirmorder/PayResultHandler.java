/*
 * Receives the payment result string posted by PayRunnable, parses it with PayResult and shows a
 * toast that depends on the status. A status of "9000" also calls activity.initNetworkLayout
 * before the success toast. It runs on the looper of the thread that constructed the handler.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import app.pay.PayResult;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class PayResultHandler extends Handler {

    final OrderSuccessActivity activity;

    PayResultHandler(OrderSuccessActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        try {
            // Only messages with what == 1, the value PayRunnable sends, are processed; any other
            // message goes straight to the base handler.
            if (msg.what == 1) {
                PayResult payResult = new PayResult(
                        (String) msg.obj);

                payResult.parseResult();

                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.initNetworkLayout();
                    ToastUtils.showAppToast("订单支付成功！");
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showAppToast("支付结果确认中！");
                } else {
                    ToastUtils.showAppToast("支付失败");
                }
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            // Any exception from parsing or UI work is printed and swallowed.
            e.printStackTrace();
        }
    }
}
