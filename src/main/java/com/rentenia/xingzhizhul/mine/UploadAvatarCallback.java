/*
 * Finishes an avatar upload from MyinfoActivity; the activity's pendingValue carries the returned
 * file URL from this callback on to the next request.
 */
package com.rentenia.xingzhizhul.mine;

import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageDisplay;

/**
 * After an avatar upload it stores the returned URL locally, displays it, and passes it to
 * updateNickname.
 */
class UploadAvatarCallback extends AjaxCallBack {
    final MyinfoActivity activity;

    UploadAvatarCallback(MyinfoActivity myinfoActivity) {
        activity = myinfoActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleUploadResult((String) obj);
    }

    public void handleUploadResult(String t) {
        super.onSuccess(t);
        // The dialog is closed before parsing, so a reply without fileurl still dismisses it; in
        // that case the stored user, the image and the follow-up request are all skipped.
        WaitingDialog.dismiss();
        try {
            JSONObject jobject = new JSONObject(t);
            // The URL goes to the stored user first, then into headImage, and only then is it sent
            // on, so the local copy is updated even before the second request replies.
            activity.pendingValue = jobject.getString("fileurl");
            User user = UserSession.getInstance().loadUser();
            user.setHeadimgurl(activity.pendingValue);
            UserSession.getInstance().saveUser(user);
            ImageDisplay.displayImage(activity.headImage, activity.pendingValue);
            activity.updateNickname(activity.pendingValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        // A failed upload leaves pendingValue and the stored user unchanged.
        ToastUtils.showAppToast("上传失败，请检查网络！");
    }
}
