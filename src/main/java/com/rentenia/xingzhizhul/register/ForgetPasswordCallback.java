/*
 * Handles the reply to the password-reset request from ForgetPasswordActivity. A "Success" code
 * carries the user under "msg"; Gson maps it to User, and it is saved as the session before
 * MainActivity opens and this screen finishes. Any other code shows "msg" as a toast. A JSON error
 * or a network failure dismisses the dialog and shows a toast, leaving the user on the reset
 * screen.
 */
package com.rentenia.xingzhizhul.register;

import android.util.Log;

import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordCallback extends AjaxCallBack {

	final ForgetPasswordActivity activity;

	ForgetPasswordCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleResetResponse((String) t);
	}

	public void handleResetResponse(String t) {
		super.onSuccess(t);
		Log.d("t---------1", t);
		WaitingDialog.dismiss();
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			if (code.equals("Success")) {
				Gson gson = new Gson();
				// The user is read from the "msg" field, not from the top level of the reply.
				User user = gson.fromJson(jo.getString("msg"), User.class);
				UserSession.getInstance().saveUser(user);

				MainActivity.start(activity);
				activity.finish();
			} else {
				ToastUtils.showAppToast(jo.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showAppToast("数据解析失败！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("加载失败，请检查网络！");
	}

}
