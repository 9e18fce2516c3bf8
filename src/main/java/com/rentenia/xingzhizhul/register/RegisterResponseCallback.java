/*
 * Handles the reply to the registration submit from RegisterActivity. The body is read as a
 * SimpleEntity. On a "Success" code the user in its msg is saved to UserSession, the privilege
 * dialog is refreshed, CompleteMyinfoActivity opens, a positive user id is registered for push,
 * and the activity finishes. Any other code shows msg as a toast. Every exception here is printed
 * and swallowed, and a network failure only dismisses the waiting dialog.
 */
package com.rentenia.xingzhizhul.register;

import app.util.GsonHolder;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.mine.CompleteMyinfoActivity;
import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserPrivilegeDialog;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;

import net.tsz.afinal.http.AjaxCallBack;

class RegisterResponseCallback extends AjaxCallBack {

	final RegisterActivity activity;

	RegisterResponseCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleRegisterResponse((String) t);
	}

	public void handleRegisterResponse(String t) {
		DebugLog.logDebug("注册返回的信息：" + t);
		WaitingDialog.dismiss();
		try {

			SimpleEntity item = GsonHolder.getGson().fromJson(t, SimpleEntity.class);
			if ("Success".equals(item.getCode())) {

				Gson gson = new Gson();

				User user = gson.fromJson(item.getMsg(), User.class);

				// A static flag, so the value outlives this activity instance and other code
				// reading RegisterActivity.registerSuccess can see it.
				RegisterActivity.registerSuccess = true;
				UserSession.getInstance().saveUser(user);
				UserPrivilegeDialog.instance.refresh();
				CompleteMyinfoActivity.start(activity);

				if (UserSession.getInstance().getUserId() > 0) {
					// 打开信鸽推送服务
					XGPushManager.registerPush(activity.getApplicationContext(),
							UserSession.getInstance().getUserId() + "");
				}
				// Finished after CompleteMyinfoActivity is started, so pressing Back from that
				// screen does not return to registration.
				activity.finish();
			} else {
				// Double quotes are stripped before display, so a quoted value such as "error" is
				// shown as error.
				ToastUtils.showAppToast(item.getMsg().toString().replace("\"", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		WaitingDialog.dismiss();
	}
}
