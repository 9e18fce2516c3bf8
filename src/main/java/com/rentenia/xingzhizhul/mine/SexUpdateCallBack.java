/*
 * Handles the reply to a gender change. The reply is parsed with Gson into BaseEntity. A Success
 * code stores the new sex in the cached user and updates the activity's label, while any other
 * code shows the server's message.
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

class SexUpdateCallBack extends AjaxCallBack {
    final CompleteMyinfoActivity activity;
    /**
     * The sex value sent with the request; it is written to the cached user only after the server
     * replies with Success.
     */
    final int sex;

    SexUpdateCallBack(CompleteMyinfoActivity activity,int sex){
        this.activity=activity;
        this.sex=sex;
    }
    @Override
    public void onSuccess(Object obj) {
        handleSexResponse((String) obj);
    }

    public void handleSexResponse(String response) {
        super.onSuccess(response);
        Log.d("uinfo", response);
        WaitingDialog.dismiss();
        BaseEntity baseEntity = new BaseEntity();
        Gson gson = new Gson();
        try {
            baseEntity = gson.fromJson(response, BaseEntity.class);
        } catch (JsonParseException e) {
            baseEntity = null;
        }
        // Gson returns null for an empty reply, and a parse error is mapped to null as well, so
        // both cases stop here after the log line.
        if (baseEntity == null) {
            Log.e("uinfo", "unreadable reply");
            return;
        }
        if ("Success".equals(baseEntity.getCode())) {
            ToastUtils.showAppToast("修改成功！");
            User data = UserSession.getInstance().loadUser();
            data.setSex(sex);
            // 0 is shown as 女 (female) and every other value as 男 (male).
            if (data.getSex()==0){
                activity.sexView.setText("女");
            }else{
                activity.sexView.setText("男");
            }
            UserSession.getInstance().saveUser(data);
        } else {
            ToastUtils.showAppToast(baseEntity.getMsg());
        }

    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("连接超时，请检查网络！");
    }
}
