/*
 * Handles the reply to a file upload by reading "fileurl" into activity.newPhotoUrl and then
 * dispatching on activity.clickedTarget. Targets 1 and 4 also store the URL as the head image of
 * the cached session User and in pendingText, then call updateNickname. Targets 2 and 5 call
 * resetPassword, and target 3 calls updateLocation. The waiting dialog is dismissed on both
 * success and failure.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary:上传图片文件回调类,上传成功后按点击目标处理返回的文件地址
 * Project:xingzhizhu
 *
 */
class AvatarUploadCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    AvatarUploadCallBack(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        // Dismissed before parsing, so a malformed reply still clears the dialog.
        WaitingDialog.dismiss();
        DebugLog.logDebug("uploadAvatar===" + str);
        try {
            JSONObject object = new JSONObject(str);
            // Later callbacks in this package read newPhotoUrl, so it is set here before any
            // branch below runs; a missing "fileurl" throws JSONException and skips every branch.
            activity.newPhotoUrl = object.getString("fileurl");
            // Any clickedTarget outside 1 to 5 leaves only newPhotoUrl set.
            if (activity.clickedTarget == 1 || activity.clickedTarget == 4) {
                User user = UserSession.getInstance().loadUser();
                user.setHeadimgurl(activity.newPhotoUrl);
                activity.pendingText = activity.newPhotoUrl;
                // The session user is saved before updateNickname, so the cache holds the new URL
                // even if that next step fails.
                UserSession.getInstance().saveUser(user);
                activity.updateNickname(activity.newPhotoUrl);
            } else if (activity.clickedTarget == 2) {
                activity.resetPassword(activity.newPhotoUrl);
            } else if (activity.clickedTarget == 3) {
                activity.updateLocation(activity.newPhotoUrl);//修改背景图片
            } else if (activity.clickedTarget == 5) {
                activity.resetPassword(activity.newPhotoUrl);//上传相片
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }
}
