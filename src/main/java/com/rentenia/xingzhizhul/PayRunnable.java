package com.rentenia.xingzhizhul;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs PayTask.pay with the order string and sends the raw result to the activity's payHandler as
 * a message with what 1. PayResultHandler then parses it on the handler's thread.
 */
class PayRunnable implements Runnable {

    final PayBaseActivity activity;
    final String payInfo;

    PayRunnable(PayBaseActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
