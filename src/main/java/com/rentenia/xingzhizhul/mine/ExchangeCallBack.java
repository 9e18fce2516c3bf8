/*
 * Handles the reply to a card exchange on MyCardActivity. A parsed reply shows the server's msg in
 * a message dialog, reloads the card list and starts the sign alert service. A failed request or
 * an unreadable reply ends in a toast instead.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.Intent;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ExchangeCallBack extends AjaxCallBack {

    final MyCardActivity activity;

    ExchangeCallBack(MyCardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleExchangeResponse((String) obj);
    }

    public void handleExchangeResponse(String response) {
        super.onSuccess(response);
        DebugLog.logDebug("兑换" + response);
        WaitingDialog.dismiss();
        // The catch covers every step in this block, so a missing msg key, a failing reload or a
        // failing service start all end in the data parse error toast.
        try {
            JSONObject json = new JSONObject(response);
            DialogManager.showMessageDialog(activity, json.getString("msg"));
            activity.loadCards();
            Intent i = new Intent("com.rentenia.xingzhizhul.mine.AlertSignService");
            i.setPackage(activity.getPackageName());
            activity.startService(i);
        } catch (Exception e) {
            ToastUtils.showAppToast("数据解析异常！");
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("兑换失败，请重试");
    }
}
