/*
 * Handles the reply to saving the background image. When the code is "Success" and clickedTarget
 * is 3, it draws newPhotoUrl in activity.bgView with homepage_bg as the fallback. Any "Success"
 * reply also shows a toast. A missing "code" key raises JSONException, which is caught and
 * printed, so nothing is shown.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 修改背景图片 回调类<br/>
 * 类名：BackgroundUploadCallBack<br/>
 * 包名：com.rentenia.xingzhizhul.mine.homepage<br/>
 */
class BackgroundUploadCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    BackgroundUploadCallBack(MineHomePageUpdateActivity activity) {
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

            if (object.getString("code").equals("Success")) {
                // Other targets still get the toast on "Success", but bgView keeps its current
                // image.
                if (activity.clickedTarget == 3) {
                    // Uses the same placeholder resource that LoadUserInfoCallBack uses when it
                    // first draws bgView.
                    DisplayImageOptions options = ImageDisplay.optionsForResource(R.drawable.homepage_bg);
                    ImageDisplay.displayImageWithOptions(activity.bgView, activity.newPhotoUrl,
                            options);

                }
                ToastUtils.showAppToast("\u80cc\u666f\u4fee\u6539\u6210\u529f\uff01");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A transport failure only shows a fixed toast.
        ToastUtils.showAppToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }
}
