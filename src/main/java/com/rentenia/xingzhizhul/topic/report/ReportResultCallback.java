/*
 * Handles the response to a report request. Both outcomes close the waiting dialog; a "Success"
 * code shows a toast and finishes the ReportActivity, and any other code shows the server's msg.
 */
package com.rentenia.xingzhizhul.topic.report;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

class ReportResultCallback extends AjaxCallBack<Object> {
    final ReportActivity activity;

    ReportResultCallback(ReportActivity reportActivity) {
        super();
        this.activity = reportActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleReportResult((String) obj);
    }

    @Override
    public void onFailure(Throwable th, int i, String str) {
        // Without this dismiss, the dialog shown by submitReport would stay up after a network
        // failure.
        super.onFailure(th, i, str);
        WaitingDialog.dismiss();
    }

    public void handleReportResult(String str) {
        DebugLog.logDebug("举报返回参数" + str);
        WaitingDialog.dismiss();
        try {
            // An empty or non-JSON body throws JSONException here and is only printed, which
            // leaves the screen open.
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getString("code").equals("Success")) {
                ToastUtils.showAppToast("举报成功");
                this.activity.finish();
                return;
            }
            ToastUtils.showAppToast(jSONObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
