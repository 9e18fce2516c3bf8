/*
 * Handles the reply to adding an album photo, where "msg" carries an integer stored in
 * pendingIndex. Target 2 draws newPhotoUrl in extraPhotoView and calls setAsAvatar with deleteFlag
 * 2. Target 5 draws it in defaultPhotoView, replaces the clicked add entry with a new
 * MinePhotoEntity, and appends a fresh add entry while the list is under 8. Every "Success" reply
 * rebinds the adapter; other codes are ignored without a message.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary:上传用户相册回调类
 * Project:xingzhizhu
 *
 */
class PhotoUploadCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    PhotoUploadCallBack(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        DebugLog.logDebug("\u4e0a\u4f20\u7528\u6237\u76f8\u518c\u8fd4\u56de\u6570\u636e:" + str);
        try {
            JSONObject object = new JSONObject(str);
            if (object.getString("code").equals("Success")) {
                // A "msg" that is not an integer throws JSONException and skips everything below.
                activity.pendingIndex = object.getInt("msg");
                if (activity.clickedTarget == 2) {
                    ImageDisplay.displayImage(activity.extraPhotoView, activity.newPhotoUrl);
                    // deleteFlag is stored on the activity before setAsAvatar receives it.
                    activity.deleteFlag = 2;
                    activity.setAsAvatar(activity.deleteFlag);
                } else if (activity.clickedTarget == 5) {
                    ImageDisplay.displayImage(MineHomePageUpdateActivity.defaultPhotoView, activity.newPhotoUrl);//添加照片
                    // The add entry is always appended last, both by LoadUserInfoCallBack and
                    // below, so removing it and appending keeps the real photos in order.
                    activity.photos.remove(activity.currentPhotoIndex);
                    activity.pendingPhoto = new MinePhotoEntity(activity.pendingIndex, activity.newPhotoUrl, 0);
                    activity.photos.add(activity.pendingPhoto);
                    // Example: 6 real photos plus add become 7 real photos plus a new add entry; 7
                    // plus add become 8 real with no add entry, and pendingCount 8 with hasChanges
                    // lets PhotoDeleteCallBack restore the add entry later.
                    if (activity.photos.size() < 8) {
                        final MinePhotoEntity realPhoto = new MinePhotoEntity();
                        activity.photos.add(realPhoto);
                    } else {
                        activity.pendingCount = activity.photos.size();
                        activity.hasChanges = true;
                    }
                    ToastUtils.showAppToast("\u56fe\u7247\u4e0a\u4f20\u6210\u529f\uff01");
                    DebugLog.logDebug("photoList size = " + activity.photos.size());
                }
                activity.photoAdapter.setPhotos(activity.photos);
                activity.photoAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.showAppToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }
}
