/*
 * Handles the reply to the new-user coupon claim sent by MyCardDialogs.loadCards, and closes the
 * waiting dialog opened there on both success and failure.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiveCardCallback extends AjaxCallBack {
    final Activity activity;

    ReceiveCardCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleReceiveResult((String) obj);
    }

    public void handleReceiveResult(String str) {
        super.onSuccess(str);
        WaitingDialog.dismiss();
        DebugLog.logDebug("t" + str);
        try {
            JSONObject obj = new JSONObject(str);
            // On Success the user gets a toast and is taken to MyCardActivity; otherwise the
            // server's msg text is shown. A body without code, or without msg on the failure path,
            // only prints the stack trace.
            if (obj.getString("code").equals("Success")) {
                ToastUtils.showAppToast("领取成功！");
                MyCardActivity.start(activity);
            } else {
                ToastUtils.showAppToast(obj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        // Network failures get a fixed failure toast instead of a server message.
        ToastUtils.showAppToast("领取失败！");
    }
}
