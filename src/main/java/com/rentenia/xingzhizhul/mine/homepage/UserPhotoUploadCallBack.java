/*
 * Handles a photo upload reply for the ordinary album. On a "Success" code it stores the integer
 * "msg" as activity.newPhotoId and passes it, with the local file path given at construction, to
 * onPhotoUploaded. Other codes and unparsable replies are only logged, and failures use the base
 * AjaxCallBack handling.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:普通用户相册上传回调类<br/>
 * 类名：UserPhotoUploadCallBack<br/>
 * 包名：com.rentenia.xingzhizhul.mine.homepage<br/>
 */
class UserPhotoUploadCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;
    /**
     * Fixed per upload, so each upload needs its own instance to report the right file.
     */
    final String localPath;

    UserPhotoUploadCallBack(MineHomePageUpdateActivity activity, String localPath) {
        this.activity = activity;
        this.localPath = localPath;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(final String str) {
        super.onSuccess(str);
        DebugLog.logDebug("\u4e0a\u4f20\u7528\u6237\u76f8\u518c\u8fd4\u56de\u6570\u636e:" + str);
        try {
            JSONObject object = new JSONObject(str);

            if (object.getString("code").equals("Success")) {
                // Example: "msg" of 42 or "42" both give 42, while a non-numeric value throws
                // JSONException before onPhotoUploaded runs.
                activity.newPhotoId = object.getInt("msg");

                activity.onPhotoUploaded(activity.newPhotoId, localPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
