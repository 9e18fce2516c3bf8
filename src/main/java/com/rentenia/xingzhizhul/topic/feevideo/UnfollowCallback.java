/*
 * Applies the result of an unfollow request to FeePagerActivity: a "Success" code resets the
 * button to its follow label and icon and sets the followed flag to 0.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.util.Log;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallback extends AjaxCallBack {
	final FeePagerActivity owner;

	UnfollowCallback(FeePagerActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		parseUnfollowResult((String) obj);
	}

	public void parseUnfollowResult(String t) {
		super.onSuccess(t);
		Log.d("t---------1", t);
		WaitingDialog.dismiss();
		try {
			JSONObject object = new JSONObject(t);
			// Unlike FollowCallback, a non-"Success" code is ignored here and shows no toast.
			if (object.getString("code").equals("Success")) {
				ToastUtils.showAppToast("取消关注成功");
				owner.attentionBt.setText("  关注    ");
				owner.attentionBt.setBackgroundResource(R.drawable.attention_icon);
				owner.userDetail.setFollowed(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// super.onFailure is not called; only the spinner is closed and a toast is shown.
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("取消关注失败，请检查网络！");
	}
}
