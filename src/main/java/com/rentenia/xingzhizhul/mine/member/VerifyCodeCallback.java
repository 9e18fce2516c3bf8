/*
 * Handles the send-verify-code response. The JSON body's msg is shown as a toast whatever its
 * code. A request failure dismisses the waiting dialog and shows a network-failure toast.
 */
package com.rentenia.xingzhizhul.mine.member;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback extends AjaxCallBack {

    final VipVerifyActivity activity;

    VerifyCodeCallback(VipVerifyActivity paramVipVerifyActivity) {
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleResult((String) paramObject);
    }

    public void handleResult(String paramString) {
        super.onSuccess(paramString);
        Log.d("t---------1", paramString);
        try {
            // A body that is not JSON, or that lacks code or msg, throws JSONException and is only
            // printed.
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.getString("code").equals("Success")) {
                ToastUtils.showAppToast(localJSONObject.getString("msg"));
            } else {
                ToastUtils.showAppToast(localJSONObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt,
            String paramString) {
        // Within this class, only this failure path dismisses the waiting dialog.
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("加载失败，请检查网络！");
    }
}
