/*
 * Handles the response of a password change request for MineUpdatePassActivity. A success code
 * shows the server's message and returns both passwords to the caller as the activity result, then
 * closes the activity. Any other code only shows the message. Network failures show a toast whose
 * wording depends on the logged-in user's status.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码
class ChangePasswordCallBack extends AjaxCallBack {
    final MineUpdatePassActivity activity;

    ChangePasswordCallBack(MineUpdatePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The response body is assumed to arrive as a String. The cast fails for any other type.
        handleResult((String) o);
    }

    public void handleResult(String t) {
        super.onSuccess(t);
        Log.d("t---------1", t);
        WaitingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(t);
            // getString throws JSONException when code or msg is missing. That is caught below, so
            // the user sees no toast in that case.
            String code = jsonObject.getString("code");
            if (code.equals("Success")) {
                ToastUtils.showAppToast(jsonObject.getString("msg"));
                Intent intent = new Intent();
                // The new and old passwords are read from fields on the activity and returned
                // under the keys password and oldPwd with RESULT_OK.
                intent.putExtra("password", activity.newPassword);
                intent.putExtra("oldPwd", activity.oldPassword);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtils.showAppToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        WaitingDialog.dismiss();
        // Status 3 picks the save-failed wording, and any other status picks the change-failed
        // wording.
        if (UserSession.getInstance().loadUser().getStatus() == 3) {
            ToastUtils.showAppToast("保存失败，请检查网络");
        } else {
            ToastUtils.showAppToast("修改失败，请检查网络");
        }
    }
}
