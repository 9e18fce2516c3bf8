/*
 * Handles the image upload reply for UploadImgActivity. It reads the uploaded file's URL from the
 * JSON body and passes it, with the privacy flag, to the static UploadImgActivity.listener. It
 * then closes the waiting dialog and finishes the activity.
 */
package com.rentenia.xingzhizhul.common;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback extends AjaxCallBack {
    final UploadImgActivity activity;

    UploadCallback(UploadImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleUploadResponse((String) o);
    }

    public void handleUploadResponse(String s) {
        // The base class's onSuccess still runs with the raw body.
        super.onSuccess(s);
        try {
            JSONObject obj = new JSONObject(s);
            String url = obj.getString("fileurl");
            // The listener is static and is set by the launch methods; when none is set, the URL
            // is dropped.
            if (UploadImgActivity.listener != null) {
                UploadImgActivity.listener.onImageSelected(url, activity.secretChecked);
            }
        } catch (JSONException e1) {
            // A body without fileurl ends up here, so the listener is not called, yet the activity
            // still finishes below.
            e1.printStackTrace();
            DebugLog.logError(e1.getMessage());
        }

        WaitingDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("加载失败，请检查网络！");
        activity.finish();
    }
}
