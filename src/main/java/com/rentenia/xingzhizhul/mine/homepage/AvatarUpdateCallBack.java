/*
 * Handles the server reply to saving the avatar address: it shows activity.newPhotoUrl in
 * activity.avatarView, copies it into activity.userInfo, and shows a toast only when the reply's
 * code is "Success". onSuccess casts the result to String and passes it to handleSuccess, so a
 * result of any other type throws ClassCastException.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary:保存头像图片地址回调类
 * Project:xingzhizhu
 *
 */
class AvatarUpdateCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    AvatarUpdateCallBack(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        try {
            JSONObject object = new JSONObject(str);
            DebugLog.logDebug("========" + str);
            // Runs before the code check, so the avatar view and userInfo change whenever the
            // reply parses as JSON, whatever its code.
            ImageDisplay.displayImage(activity.avatarView, activity.newPhotoUrl);
            // userInfo is filled by LoadUserInfoCallBack; the check skips the copy while it is
            // still null.
            if (null != activity.userInfo)
                activity.userInfo.setAvatar(activity.newPhotoUrl);
            // A missing "code" key throws JSONException here, which is caught after the image has
            // already been shown.
            if (object.getString("code").equals("Success")) ToastUtils.showAppToast("\u5934\u50cf\u4fee\u6539\u6210\u529f\uff01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A transport failure only shows a fixed toast; no activity state is changed.
        ToastUtils.showAppToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }
}
