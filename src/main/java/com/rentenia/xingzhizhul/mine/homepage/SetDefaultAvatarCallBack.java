/*
 * Treats any successful reply, without parsing it, as a cue to reset currentPhotoIndex to 0 and
 * call setAsAvatar with deleteFlag 2; failures only run the base handler.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 将选择的照片设置为用户头像回调类
 */
class SetDefaultAvatarCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    SetDefaultAvatarCallBack(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        DebugLog.logDebug("\u8bbe\u7f6e\u4e3a\u7528\u6237\u5934\u50cf" + str);
        // Set before setAsAvatar runs, so any read of currentPhotoIndex there sees the first grid
        // position.
        activity.currentPhotoIndex = 0;
        activity.deleteFlag = 2;
        activity.setAsAvatar(activity.deleteFlag);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
