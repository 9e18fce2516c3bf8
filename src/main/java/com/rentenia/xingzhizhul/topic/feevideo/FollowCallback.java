/*
 * Applies the result of a follow request to FeePagerActivity: a "Success" code marks the user as
 * followed and switches the button to its unfollow label and icon, and any other code shows a
 * failure toast.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.util.Log;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends AjaxCallBack {
	final FeePagerActivity owner;

	FollowCallback(FeePagerActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		parseFollowResult((String) obj);
	}

	public void parseFollowResult(String t) {
		super.onSuccess(t);
		Log.d("t---------1", t);
		WaitingDialog.dismiss();
		try {
			JSONObject object = new JSONObject(t);
			if (object.getString("code").equals("Success")) {
				ToastUtils.showAppToast("关注成功");
				owner.attentionBt.setText("取消关注");
				// The followed flag on userDetail is set to 1 here and back to 0 by
				// UnfollowCallback, matching the button text each one sets.
				owner.userDetail.setFollowed(1);
				owner.attentionBt.setBackgroundResource(R.drawable.remove_attention_icon);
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
