/*
 * Handles the reply to a verification-code request from the password-reset screen. A successful
 * reply is expected as a JSON string whose msg field is shown as a toast. Parse failures and
 * network failures each produce their own toast.
 */
package com.rentenia.xingzhizhul.register;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VerificationCallback extends AjaxCallBack {
    final ForgetPasswordActivity owner;

    VerificationCallback(ForgetPasswordActivity activity) {
        owner = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The raw AjaxCallBack delivers an Object, so the body must be a String or this cast
        // throws.
        this.handleResponse((String) t);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);
        Log.d("t---------1", t);

        try {
            JSONObject jsonObject = new JSONObject(t);
            // Both outcomes show the server's msg; the code field only needs to be present, since
            // a missing code or msg raises JSONException and lands in the catch.
            if (jsonObject.getString("code").equals("Success")) {
                ToastUtils.showAppToast(jsonObject.getString("msg"));
            } else {
                ToastUtils.showAppToast(jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showAppToast("数据解析失败！");
        }

    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorNo) {
        // Dismisses any waiting dialog before reporting the network error.
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("加载失败，请检查网络！");
    }
}
