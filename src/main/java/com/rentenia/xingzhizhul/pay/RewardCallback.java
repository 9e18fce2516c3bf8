/*
 * Handles the server reply to a reward request from PayVideoAwardDialog and starts the payment on
 * that dialog. A reply with code "Success" passes its "msg" order string to startWechatPay for pay
 * type 2, or to startAlipayPay for any other type when the string is not empty. The waiting dialog
 * is dismissed on both success and failure, and failures end in a toast.
 */
package com.rentenia.xingzhizhul.pay;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RewardCallback extends AjaxCallBack {
    final PayVideoAwardDialog dialog;
    final int payType;

    RewardCallback(PayVideoAwardDialog dialog, int payType) {
        this.dialog = dialog;
        this.payType = payType;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Dismissed before the toast so the popup is usable again after a network failure.
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("订单创建失败请检查网络！");
    }

    public void handleResponse(String s) {
        super.onSuccess(s);
        DebugLog.logDebug("支付系统" + s);
        // Dismissed before parsing, so a body that throws JSONException below still leaves the
        // dialog closed.
        WaitingDialog.dismiss();
        try {
            JSONObject result = new JSONObject(s);
            // getString throws JSONException when "code" is missing, which lands in the catch and
            // shows no toast.
            if (result.getString("code").equals("Success")) {
                if (payType == 2) {
                    dialog.startWechatPay(result.getString("msg"));
                } else {
                    // An empty order string is treated as a failed order for Alipay only; the
                    // WeChat branch passes "msg" on unchecked.
                    if (TextUtils.isEmpty(result.getString("msg"))) {
                        ToastUtils.showAppToast("订单创建失败请检查网络！");
                    } else {
                        String order = result.getString("msg");
                        dialog.startAlipayPay(order);
                    }
                }
            } else {
                ToastUtils.showAppToast("数据失败，请检查网络！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
