/*
 * Network callback for posting a topic. On success it parses the reply with Gson into
 * SimpleEntity, shows its message without quote marks, sets result code 1 and finishes the post
 * screen. Either way, the waiting dialog is closed.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class SubmitTopicCallBack extends AjaxCallBack {

    final SubmitTopicClickListener parent;

    SubmitTopicCallBack(SubmitTopicClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object resultObj) {
        String result = (String) resultObj;
        handleSubmitResponse(result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
    }

    public void handleSubmitResponse(String result) {

        WaitingDialog.dismiss();
        try {
            Gson gson = new Gson();
            SimpleEntity entitiy = gson.fromJson(result, SimpleEntity.class);
            // Stripping the quote characters means a message stored as "ok" shows as ok.
            ToastUtils.showAppToast(entitiy.getMsg().toString().replace("\"", ""));
            parent.activity.setResult(1);
            parent.activity.finish();
        } catch (Exception e) {
            // If parsing fails, the screen stays open and no message or result is set.
            e.printStackTrace();
        }
    }

}
