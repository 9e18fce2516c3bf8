/*
 * Network callback for a follow request on another user's homepage. Both the success and failure
 * paths first close the shared waiting dialog. A success then parses the JSON body and, when its
 * "code" is "Success", toasts and calls showFollowed on the activity. Network failure only toasts
 * a message asking the user to check the network.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends AjaxCallBack<String> {
	final OtherHomePageActivity activity;
	
	FollowCallback(OtherHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		handleFollowResult(t);
	}

	public void handleFollowResult(String s) {
		// Hands the raw body to the base callback before any parsing, so its handling runs even
		// when the JSON later fails to parse.
		super.onSuccess(s);
		Log.d("t---------1", s);
		WaitingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(s);
			// A missing "code" key or a non-JSON body throws JSONException, which is only printed.
			// The user then sees no toast and the button state is unchanged.
			if (json.getString("code").equals("Success")) {
				ToastUtils.showAppToast("关注成功");
				activity.showFollowed();
			} else {
				ToastUtils.showAppToast("关注失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("关注失败，请检查网络！");
	}
}
