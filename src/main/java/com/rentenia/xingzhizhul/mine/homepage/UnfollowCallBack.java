/*
 * Handles the server reply to an unfollow request, updating the entity, button label and dialog
 * held by the given UnfollowConfirmListener.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallBack extends AjaxCallBack {
	final UnfollowConfirmListener holder;

	UnfollowCallBack(UnfollowConfirmListener holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess(Object result) {
		handleUnfollowResult((String)result);
	}

	public void handleUnfollowResult(String result) {
		super.onSuccess(result);
		Log.d("t---------1", result);
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("code").equals("Success")) {
				// An each of 2 becomes 1 and any other value stays; following is set to 0 either
				// way.
				if (holder.entity.getEach() == 2) {
					holder.entity.setEach(1);
					holder.entity.setFollowing(0);
				} else {
					holder.entity.setFollowing(0);
				}

				ToastUtils.showAppToast("取消关注成功");
				holder.button.setText("关注");
				// The confirm dialog closes only on success; on a failed code it stays open.
				holder.dialog.dismiss();
			} else {
				ToastUtils.showAppToast("取消关注失败");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable error, int errorNo,
			String message) {
		// Network failures close the waiting dialog and leave the entity unchanged.
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("取消关注失败，请检查网络！");
	}

}
