/*
 * Receives the upload reply started by saveAddress in AddAddressActivity. A reply with code
 * "Success" shows a toast and finishes the activity; any other code shows the server's msg, and
 * the screen stays open. A network failure shows a toast and dismisses the waiting dialog, leaving
 * the screen open. The local copy has already been written in every case.
 */
package com.rentenia.xingzhizhul.address;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SaveAddressCallBack extends AjaxCallBack {

    final AddAddressActivity activity;

    SaveAddressCallBack(final AddAddressActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        // The superclass runs before the dialog is dismissed and the body is parsed.
        super.onSuccess(response);
        WaitingDialog.dismiss();
        DebugLog.logDebug("保存用户信息返回的数据:" + response);
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            if (json.getString("code").equals("Success")) {
                ToastUtils.showAppToast("保存成功");
                activity.finish();
            } else {
                ToastUtils.showAppToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final Throwable t, final int strMsg, final String msg) {
        super.onFailure(t, strMsg, msg);
        ToastUtils.showAppToast("地址保存失败！");
        WaitingDialog.dismiss();
    }

    @Override
    public void onSuccess(final Object t) {
        handleResponse((String) t);
    }

}
