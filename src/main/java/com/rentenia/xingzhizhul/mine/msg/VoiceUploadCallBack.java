/*
 * Handles the voice upload response. It dismisses the waiting dialog, reads fileurl into the
 * owner's tag and warns when it is empty. It then passes tag, the recorded seconds in recordState
 * and enabled to the owner's listener. On success, parse error or network failure alike, tag,
 * recordState and voiceFile are reset afterwards.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音上传完成的回调
 * 
 */
class VoiceUploadCallBack extends AjaxCallBack {

  VoiceUploadCallBack(ChatBottomView owner) {
    this.owner = owner;
  }

  final ChatBottomView owner;

  @Override
  public void onSuccess(Object t) {
    handleUploadResult((String)t);
  }

  public void handleUploadResult(String t) {
    super.onSuccess(t);
    WaitingDialog.dismiss();
    DebugLog.logDebug("评论语音上传：" + t);

    try {
      JSONObject obj = new JSONObject(t);
      owner.tag = obj.getString("fileurl");

      if (TextUtils.isEmpty(owner.tag)) {
        // 标记为空，上传失败
        ToastUtils.showAppToast("语音录入失败，请重试！");
      }

      // 回调上传结果
      if (owner.listener != null) {
        // The listener is called even when tag is empty, so it has to accept a blank URL.
        owner.listener.onVoiceUploaded(owner.tag, owner.recordState, owner.enabled);
      }

    } catch (JSONException e) {
      e.printStackTrace();
      // 标记为空，上传失败
      ToastUtils.showAppToast("语音录入失败，请重试！");
    }
    // 执行清空
    owner.tag = "";
    // The value -1 is distinct from the 0 that RecordTimerTask starts counting from.
    owner.recordState = -1;
    owner.voiceFile = null;
  }

  @Override
  public void onFailure(Throwable t, int errorNo, String strMsg) {
    super.onFailure(t, errorNo, strMsg);
    WaitingDialog.dismiss();
    // 标记为空，上传失败
    ToastUtils.showAppToast("上传失败，请检查网络！");
    // 执行清空
    owner.tag = "";
    owner.recordState = -1;
    owner.voiceFile = null;
  }
}
