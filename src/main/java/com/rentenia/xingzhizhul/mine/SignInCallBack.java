/*
 * Handles the reply to a daily sign-in on MyCardActivity. It shows the server's msg as a toast,
 * reloads the cards and starts the sign alert service. A network failure shows a retry toast.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.Intent;

import app.util.AppUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class SignInCallBack extends AjaxCallBack {

    final MyCardActivity activity;

    SignInCallBack(MyCardActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(Object obj) {
        handleSignInResponse((String) obj);
    }

    public void handleSignInResponse(String response) {
        super.onSuccess(response);
        DebugLog.logDebug("签到" + response);
        Date nowDate=new Date();
        // Today's date string is saved under signTag before the reply is parsed, so even an
        // unreadable reply marks today as signed in.
        SettingsPrefs.putString("signTag",AppUtils.getDateString());
        WaitingDialog.dismiss();
        try {

            JSONObject json = new JSONObject(response);
            ToastUtils.showAppToast(json.getString("msg"));
            activity.loadCards();
            Intent i = new Intent("com.rentenia.xingzhizhul.mine.AlertSignService");
            i.setPackage(activity.getPackageName());
            activity.startService(i);
        } catch (Exception e) {
            // Reached for any exception from parsing, reloading the cards or starting the service.
            ToastUtils.showAppToast("数据解析异常！");
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("签到失败，请重试");
    }
}
