/*
 * Handles the reply to uploading the recorded voice. It dismisses the waiting dialog and stores
 * the returned "fileurl" in the view's voiceUrl. An empty URL or an unreadable reply shows a retry
 * toast and removes the recording by clicking its delete button; a network failure only shows a
 * toast.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

/**
 * 回复录音上传回调
 */
class VoiceUploadCallback extends AjaxCallBack<Object> {
    final CommentBottomView bottomView;

    VoiceUploadCallback(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onSuccess(Object t) {
        handleUploadResult((String) t);
    }

    public void handleUploadResult(String t) {
        // The superclass is told of success here, so calling this method directly behaves like
        // onSuccess.
        super.onSuccess(t);
        WaitingDialog.dismiss();

        DebugLog.logDebug("评论语音上传：" + t);

        try {
            JSONObject json = new JSONObject(t);
            // A missing "fileurl" throws before voiceUrl is assigned and is handled in the catch
            // below.
            bottomView.voiceUrl = json.getString("fileurl");

            if (TextUtils.isEmpty(bottomView.voiceUrl)) {
                ToastUtils.showAppToast("语音录入失败，请重试！");
                bottomView.deleteVoiceButton.performClick();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showAppToast("语音录入失败，请重试！");
            bottomView.deleteVoiceButton.performClick();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        // The recording stays attached here, unlike on a bad reply, and voiceUrl keeps its earlier
        // value.
        ToastUtils.showAppToast("上传失败，请检查网络！");
    }
}
