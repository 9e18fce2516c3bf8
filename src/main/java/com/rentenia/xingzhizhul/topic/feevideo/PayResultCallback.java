/*
 * HTTP callback for PayActivity's order request. It dismisses the WaitingDialog and parses the
 * JSON reply. When code is Success, the msg field goes to startWechatPay for payType 2 or to
 * startAlipayPay for any other type. A non-Success code, an empty Alipay msg or a network failure
 * shows a toast, and a malformed reply is only logged.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback extends AjaxCallBack {
    final PayActivity activity;
    final int payType;

    PayResultCallback(PayActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(Object t) {
        // The response is cast to String, so the request must deliver text or this throws
        // ClassCastException.
        onPayResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A failure only clears the progress dialog and toasts; nothing is retried.
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("订单创建失败请检查网络！");
    }

    public void onPayResult(String t) {
        // Calling super.onSuccess here means it runs once per reply, whether entered from
        // onSuccess or by a direct call.
        super.onSuccess(t);
        DebugLog.logDebug("支付系统" + t);
        WaitingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(t);
            // A missing code or msg key makes getString throw JSONException, which lands in the
            // catch below with no toast.
            String code = jsonObject.getString("code");
            if (code.equals("Success")) {
                // Only payType 2 takes the WeChat branch; every other value goes to Alipay.
                if (payType == 2) {
                    // 微信支付
                    activity.startWechatPay(jsonObject.getString("msg"));
                } else {
                    // 支付宝支付
                    if (TextUtils.isEmpty(jsonObject.getString("msg"))) {
                        // An empty msg leaves no order string to pass on, so only a toast is
                        // shown.
                        ToastUtils.showAppToast("订单创建失败请检查网络！");
                    } else {
                        String orderInfo = jsonObject.getString("msg");
                       activity.startAlipayPay(orderInfo);
                    }
                }
            } else {
                ToastUtils.showAppToast("数据失败，请检查网络！");
            }

        } catch (JSONException e) {
            // The dialog is already dismissed, so a parse error leaves the screen idle with only a
            // stack trace.
            e.printStackTrace();
        }
    }
}
