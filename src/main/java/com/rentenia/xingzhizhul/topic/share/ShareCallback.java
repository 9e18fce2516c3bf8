/*
 * Handles the server reply after WxShareLayout.recordShare reports a completed share. A Success
 * code shows the server's msg. Any other code or an unparseable body only reaches the debug log
 * and a printed trace.
 */
package com.rentenia.xingzhizhul.topic.share;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ShareCallback extends AjaxCallBack{
	private final WxShareLayout layout;
	
	ShareCallback(final WxShareLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onSuccess(Object t) {
		showShareResult((String) t);
	}
	
	public void showShareResult(String result) {
		super.onSuccess(result);
		
		DebugLog.logDebug("分享:" + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getString("code").equals("Success")) {
				ToastUtils.showAppToast(jsonObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
