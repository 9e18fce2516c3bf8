/*
 * Runs one payment through the Alipay SDK's PayTask using a prepared order string, then posts the
 * raw result string to activity.payHandler as a message with what = 1.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final OrderSuccessActivity activity;
    final String payInfo;

    PayRunnable(OrderSuccessActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
