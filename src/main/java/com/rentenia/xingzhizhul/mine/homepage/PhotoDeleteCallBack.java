/*
 * On a "Success" reply, removes the photo at activity.currentPhotoIndex and builds pendingPhoto
 * from pendingIndex and newPhotoUrl. For action 2 it inserts pendingPhoto at that same index, so
 * the entry is replaced in place. When pendingCount is 8 and hasChanges is set, one empty add
 * entry is appended and hasChanges is cleared. Other codes show the reply's "msg", and a transport
 * failure only dismisses the dialog.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary:删除相册回调类
 * Project:xingzhizhu
 *
 */
class PhotoDeleteCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;
    final int action;

    PhotoDeleteCallBack(MineHomePageUpdateActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        WaitingDialog.dismiss();
        DebugLog.logDebug("\u5220\u9664\u7167\u7247" + str);
        try {
            JSONObject object = new JSONObject(str);
            if (object.getString("code").equals("Success")) {
                // currentPhotoIndex is the clicked grid position set by PhotoItemClickListener; an
                // out-of-range value throws IndexOutOfBoundsException.
                activity.photos.remove(activity.currentPhotoIndex);
                activity.pendingPhoto = new MinePhotoEntity(activity.pendingIndex, activity.newPhotoUrl, 0);
                if (action == 2) {
                    // Example: [a, b, c, add] with index 1 and action 2 becomes [a, new, c, add].
                    activity.photos.add(activity.currentPhotoIndex, activity.pendingPhoto);
                }
                DebugLog.logError("\u5220\u9664\u7167\u7247:total = " + activity.pendingCount);
                // Example: 8 real photos with one deleted by a non-2 action leave 7; an add entry
                // brings the list back to 8, and clearing hasChanges stops a second one being
                // added.
                if (activity.pendingCount == 8 && activity.hasChanges) {
                    final MinePhotoEntity realPhoto = new MinePhotoEntity();
                    activity.photos.add(realPhoto);
                    activity.hasChanges = false;
                }
                activity.photoAdapter.setPhotos(activity.photos);
                activity.photoAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showAppToast(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
    }
}
