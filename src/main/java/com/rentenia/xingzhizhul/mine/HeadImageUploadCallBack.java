/*
 * Handles the reply to a head image upload: only a code of Success shows a confirmation toast and
 * reveals the activity's completeView, and any other code does nothing.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HeadImageUploadCallBack extends AjaxCallBack{

    final CompleteMyinfoActivity activity;

    HeadImageUploadCallBack(CompleteMyinfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleUploadResponse((String) obj);
    }

    public void handleUploadResponse(String response) {
        super.onSuccess(response);
        try {
            JSONObject json = new JSONObject(response);
            // getString throws on a missing code key, which lands in the catch and is only
            // printed; this class closes no waiting dialog on any path.
            if (json.getString("code").equals("Success")){
                ToastUtils.showAppToast("头像修改成功！");
                activity.completeView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        ToastUtils.showAppToast("上传失败，请检查网络！");
    }
}
