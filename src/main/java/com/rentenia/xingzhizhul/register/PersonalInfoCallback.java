/*
 * Handles the personal-info reply for LoginActivity. A "Success" code carries the user under
 * "msg"; Gson maps it to User, and it is stored in UserSession before the activity's network
 * layout is refreshed. Any other code shows "msg" as a toast. A JSON error shows a parse-failure
 * toast, other exceptions end the handler silently, and a network failure dismisses the dialog
 * with a toast.
 */
package com.rentenia.xingzhizhul.register;

import android.util.Log;

import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoCallback extends AjaxCallBack {

	final LoginActivity activity;

	PersonalInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handlePersonalInfoResponse((String) t);
	}

	public void handlePersonalInfoResponse(String t) {
		super.onSuccess(t);
		Log.d("t---个人信息--1", t);
		WaitingDialog.dismiss();
		// Exceptions other than JSONException are caught by an empty handler. Examples are Gson's
		// runtime parse errors and errors from push registration.
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			if (code.equals("Success")) {
				Gson gson = new Gson();
				User user = gson.fromJson(jo.getString("msg"), User.class);

				UserSession.getInstance().saveUser(user);

				activity.initNetworkLayout();
			} else {
				ToastUtils.showAppToast(jo.getString("msg"));
			}
			// Checked after either branch, so a session user saved earlier is still registered for
			// push when this reply was not a success.
			if (UserSession.getInstance().getUserId() > 0) {
				// 打开信鸽推送服务
				XGPushManager.registerPush(activity.getApplicationContext(),
						UserSession.getInstance().getUserId() + "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showAppToast("数据解析失败！");
		} catch (Exception e) {

		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("加载失败，请检查网络！");
	}

}
