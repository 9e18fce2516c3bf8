/*
 * Handles the server reply to a follow request. On success it relabels the given button and marks
 * the given entity as followed. On a network failure it closes the waiting dialog and shows a
 * toast.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.util.Log;
import android.widget.Button;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallBack extends AjaxCallBack {

	final FansAdapter owner;
	final Button button;
	/**
	 * Label written to the button once the server confirms the follow.
	 */
	final String text;
	final MineFansEntity entity;
	
	
	FollowCallBack(FansAdapter owner, Button button, String text, MineFansEntity entity) {
		this.owner = owner;
		this.button = button;
		this.text = text;
		this.entity = entity;
	}

	@Override
	public void onSuccess(Object result) {
		handleFollowResult((String)result);
	}
	
	public void handleFollowResult(String result){
		super.onSuccess(result);
		Log.d("t---------1", result);
		try {
			JSONObject json = new JSONObject(result);
			// A missing code or msg key throws JSONException, which is caught and printed, so no
			// toast appears.
			if (json.getString("code").equals("Success")) {
				ToastUtils.showAppToast(json.getString("msg"));
				button.setText(text);
				entity.setEach(2);
				entity.setFollowing(1);
			} else {
				ToastUtils.showAppToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onFailure(Throwable error, int errorNo,
			String message) {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("关注失败，请检查网络！");
	}

}
