/*
 * Handles the profile save reply. On "Success" it makes the current nickname, gender and address
 * text the new originals, shows a toast, marks the cached session user with status 1 and finishes
 * the activity. Other codes show the reply's "msg" and keep the activity open. A transport failure
 * dismisses the dialog and finishes the activity without a toast.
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
 * Summary:上传用户信息回调类
 * Project:xingzhizhu
 *
 */
class SaveUserInfoCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    SaveUserInfoCallBack(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        WaitingDialog.dismiss();
        DebugLog.logDebug("\u4fdd\u5b58\u7528\u6237\u4fe1\u606f" + str);
        try {
            JSONObject object = new JSONObject(str);
            if (object.getString("code").equals("Success")) {
                // Trimmed the same way LoadUserInfoCallBack sets them, so later comparisons with
                // the views stay consistent.
                activity.originalNick = activity.nickNameView.getText().toString().trim();
                activity.originalSex = activity.sexView.getText().toString().trim();
                activity.originalAddress = activity.addressView.getText().toString().trim();
                ToastUtils.showAppToast("\u4fdd\u5b58\u6210\u529f");

                User user = UserSession.getInstance().loadUser();
                user.setStatus(1);
                // Saved before finish, so the next screen reads the updated status from the
                // session.
                UserSession.getInstance().saveUser(user);

                activity.finish();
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
        activity.finish();
    }
}
