/*
 * Reports the result of an avatar change request as a toast: a success message when the reply's
 * code is Success, and a network-failure message when the request fails.
 */
package com.rentenia.xingzhizhul.mine;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyAvatarCallback extends AjaxCallBack {
    final MyinfoActivity activity;

    ModifyAvatarCallback(MyinfoActivity myinfoActivity) {
        activity = myinfoActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleModifyResult((String) obj);
    }

    public void handleModifyResult(String t) {
        super.onSuccess(t);
        try {
            JSONObject jobject = new JSONObject(t);
            // Any other code shows nothing, and an unparsable body or a missing code field only
            // prints the stack trace.
            if (jobject.getString("code").equals("Success")) {
                ToastUtils.showAppToast("头像修改成功！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.showAppToast("上传失败，请检查网络！");
    }
}
