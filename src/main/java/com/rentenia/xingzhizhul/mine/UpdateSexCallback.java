/*
 * Applies the server's reply to a sex change made in MyinfoActivity. On Success the new value is
 * written to the stored user and shown on screen; otherwise the server's message is shown as a
 * toast. The value applied comes from the constructor, not from the reply.
 */
package com.rentenia.xingzhizhul.mine;

import android.util.Log;

import com.rentenia.xingzhizhul.net.entity.BaseEntity;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.tsz.afinal.http.AjaxCallBack;

class UpdateSexCallback extends AjaxCallBack {
    final MyinfoActivity activity;
    /**
     * The value sent with the request; 0 is shown as 女 and any other value as 男.
     */
    final int sex;

    UpdateSexCallback(MyinfoActivity myinfoActivity, int sex) {
        activity = myinfoActivity;
        this.sex = sex;
    }

    @Override
    public void onSuccess(Object obj) {
        handleUpdateResult((String) obj);
    }

    public void handleUpdateResult(String t) {
        super.onSuccess(t);
        Log.d("uinfo", t);
        // The dialog is dismissed first, so it closes even when the reply can't be read.
        WaitingDialog.dismiss();
        BaseEntity baseEntity = new BaseEntity();
        Gson gson = new Gson();
        // An empty or unreadable body gives no entity and is only logged.
        try {
            baseEntity = gson.fromJson(t, BaseEntity.class);
        } catch (JsonParseException e) {
            baseEntity = null;
        }
        if (baseEntity == null) {
            Log.e("uinfo", "unreadable reply");
            return;
        }
        if ("Success".equals(baseEntity.getCode())) {
            ToastUtils.showAppToast("修改成功！");
            // The stored user is loaded, changed and saved back, so the local copy matches what
            // the server accepted.
            User user = UserSession.getInstance().loadUser();
            user.setSex(sex);
            if (user.getSex() == 0) {
                activity.sexText.setText("女");
            } else {
                activity.sexText.setText("男");
            }
            UserSession.getInstance().saveUser(user);
        } else {
            // A non-Success reply keeps the old value both on screen and in storage.
            ToastUtils.showAppToast(baseEntity.getMsg());
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("连接超时，请检查网络！");
    }
}
