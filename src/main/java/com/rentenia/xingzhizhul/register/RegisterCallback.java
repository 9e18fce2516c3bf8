/*
 * Handles the reply to the request that sends a registration verification code. Whether the code
 * is "Success" or anything else, the server's "msg" is shown as a toast, and unreadable JSON shows
 * a parse-failure toast. Only the network-failure path dismisses the waiting dialog.
 */
package com.rentenia.xingzhizhul.register;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends AjaxCallBack {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleRegisterCodeResponse((String) t);
	}

	public void handleRegisterCodeResponse(String t) {
		super.onSuccess(t);
		Log.d("t---------1", t);
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			if (code.equals("Success")) {
				ToastUtils.showAppToast(jo.getString("msg"));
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
