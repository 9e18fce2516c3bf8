/*
 * Handles the account-login reply for LoginActivity. On a "Success" code Gson maps the reply onto
 * User, the user is stored in UserSession, and the activity's network layout is refreshed.
 * Otherwise "msg" is shown as a toast. Afterwards, a positive session user id registers the device
 * for push with that id as its account string.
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

class LoginCallback extends AjaxCallBack {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleLoginResponse((String) t);
	}

	public void handleLoginResponse(String t) {
		super.onSuccess(t);
		Log.d("t---------1", t);
		WaitingDialog.dismiss();
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			if (code.equals("Success")) {
				Gson gson = new Gson();
				// Gson reads the whole reply t, not its "msg" field, so User's fields are matched
				// against the top-level keys.
				User user = gson.fromJson(t, User.class);

				UserSession.getInstance().saveUser(user);

				activity.initNetworkLayout();
			} else {
				ToastUtils.showAppToast(jo.getString("msg"));
			}
			// Runs after either branch, so a user saved earlier with a positive id is registered
			// for push even when this login failed.
			if (UserSession.getInstance().getUserId() > 0) {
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
