/*
 * Handles the reply to an avatar upload for CompleteMyinfoActivity. On success it reads the
 * returned file URL and stores it in the activity's extraText and in the cached user. It then
 * shows the image in headImage and passes the URL to the activity's updateUserField. On failure it
 * closes the waiting dialog and shows a toast asking the user to check the network.
 */
package com.rentenia.xingzhizhul.mine;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallBack extends AjaxCallBack {

    final CompleteMyinfoActivity activity;

    AvatarUploadCallBack(CompleteMyinfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleUploadResponse((String) obj);
    }

    public void handleUploadResponse(String response) {
        super.onSuccess(response);
        // The waiting dialog is closed before parsing, so a reply without a fileurl key still
        // closes it and only prints the JSONException.
        WaitingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            activity.extraText = json.getString("fileurl");
            User data = UserSession.getInstance().loadUser();
            data.setHeadimgurl(activity.extraText);
            UserSession.getInstance().saveUser(data);
            ImageDisplay.displayImage(activity.headImage, activity.extraText);
            activity.updateUserField(activity.extraText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("上传失败，请检查网络！");
    }
}
