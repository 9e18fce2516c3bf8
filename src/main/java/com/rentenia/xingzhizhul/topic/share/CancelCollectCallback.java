/*
 * Handles the reply to the remove-from-collection request sent by WxShareLayout.toggleCollect. A
 * Success code resets the collect label, any other code shows the server's msg, and a network
 * failure shows a fixed toast. Success and failure both close the waiting dialog that
 * toggleCollect opened.
 */
package com.rentenia.xingzhizhul.topic.share;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CancelCollectCallback extends AjaxCallBack {
	private final WxShareLayout layout;
	
	CancelCollectCallback(final WxShareLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onSuccess(Object t) {
		showCancelCollectResult((String) t);
	}

	public void showCancelCollectResult(String result) {
		super.onSuccess(result);
		WaitingDialog.dismiss();
		DebugLog.logDebug("收藏" + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getString("code").equals("Success")) {
				layout.scView.setText("收藏帖子");
				ToastUtils.showAppToast("收藏取消成功");
				// This overwrites the flag so it no longer equals the topic id, and the next
				// toggleCollect adds the topic instead of removing it.
				SettingsPrefs.putString("shareTopic" + layout.topicId, "");
			}else {
				ToastUtils.showAppToast(jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		
		WaitingDialog.dismiss();
        ToastUtils.showAppToast("收藏取消失败，请检查网络");
	}
}
