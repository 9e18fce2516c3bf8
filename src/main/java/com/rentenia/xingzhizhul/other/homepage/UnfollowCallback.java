/*
 * Network callback for an unfollow request on another user's homepage. The waiting dialog closes
 * on both paths. A body whose "code" is "Success" toasts and calls showUnfollowed. A network
 * failure toasts a hint to check the network.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallback extends AjaxCallBack<String> {
	final OtherHomePageActivity activity;
	
	UnfollowCallback(OtherHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		handleUnfollowResult(t);
	}

	public void handleUnfollowResult(String s) {
		// Passes the body to the base callback before parsing, even if it later proves malformed.
		super.onSuccess(s);
		Log.d("t---------1", s);
		WaitingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(s);
			// Any code other than "Success" shows no message and leaves the button unchanged. A
			// missing key or bad JSON is only printed.
			if (json.getString("code").equals("Success")) {
				ToastUtils.showAppToast("取消关注成功");
				activity.showUnfollowed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("取消关注失败，请检查网络！");
	}
}
