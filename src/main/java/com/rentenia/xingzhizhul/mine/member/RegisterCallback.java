/*
 * Processes the registration response. The body is parsed as a SimpleEntity, and a code of
 * "Success" means msg holds the user as JSON. That user is saved in UserSession,
 * MineMemberActivity is opened, push messages are registered under the user id, and the verify
 * screen finishes. Any other code shows msg as a toast.
 */
package com.rentenia.xingzhizhul.mine.member;

import app.util.GsonHolder;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;

import net.tsz.afinal.http.AjaxCallBack;

class RegisterCallback extends AjaxCallBack {

    final VipVerifyActivity activity;

    RegisterCallback(VipVerifyActivity paramVipVerifyActivity) {
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleResult((String) paramObject);
    }

    public void handleResult(String paramString) {
        DebugLog.logDebug("注册返回的信息：" + paramString);
        // The dialog is dismissed before parsing, so a malformed body still closes it.
        WaitingDialog.dismiss();
        try {
            SimpleEntity localSimpleEntity = (SimpleEntity) GsonHolder.getGson()
                    .fromJson(paramString, SimpleEntity.class);

            if ("Success".equals(localSimpleEntity.getCode())) {

                Gson localGson = new Gson();
                User localUser = (User) localGson.fromJson(
                        localSimpleEntity.getMsg(), User.class);
                UserSession.getInstance().saveUser(localUser);
                MineMemberActivity.launch(activity);
                // Push registration uses the id as a string and is skipped when the saved id is 0
                // or less.
                if (UserSession.getInstance().getUserId() > 0) {
                    XGPushManager.registerPush(activity.getApplicationContext(), ""
                            + UserSession.getInstance().getUserId());
                }
                activity.finish();

            } else {
                // Every double quote is removed from msg before showing it. A null msg throws
                // here, and the catch below absorbs it.
                ToastUtils.showAppToast(localSimpleEntity.getMsg().toString()
                        .replace("\"", ""));
            }
        } catch (Exception e) {
            // Parse or cast errors are only printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt,
            String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        WaitingDialog.dismiss();
    }
}
