/*
 * Processes the order-creation reply for PayChatDialog and sends its "msg" string to one of two
 * start methods, chosen by the payType fixed at construction. onSuccess casts the body to String
 * and delegates to handleOrderResponse. That method dismisses the waiting dialog, parses the JSON
 * and acts only when code equals "Success". payType 2 calls startWechatPay with msg; any other
 * value calls startAlipayPay only if msg is non-empty. Every failure path shows a toast without
 * closing the dialog.
 */
package com.rentenia.xingzhizhul.pay;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayChatOrderCallback extends AjaxCallBack {

    final PayChatDialog dialog;
    final int payType;

    PayChatOrderCallback(PayChatDialog paramPayChatDialog, int paramInt) {
        dialog = paramPayChatDialog;
        payType = paramInt;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleOrderResponse((String) paramObject);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("订单创建失败请检查网络！");
    }

    public void handleOrderResponse(String paramString) {
        super.onSuccess(paramString);
        DebugLog.logDebug("支付系统" + paramString);
        WaitingDialog.dismiss();
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.getString("code").equals("Success")) {
                // Only this branch skips the empty-msg check before starting payment.
                if (payType == 2) {
                    dialog.startWechatPay(localJSONObject.getString("msg"));
                } else if (TextUtils.isEmpty(localJSONObject.getString("msg"))) {
                    ToastUtils.showAppToast("订单创建失败请检查网络！");
                } else {
                    String str = localJSONObject.getString("msg");
                    dialog.startAlipayPay(str);
                }
            } else {
                ToastUtils.showAppToast("数据失败，请检查网络！");
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
