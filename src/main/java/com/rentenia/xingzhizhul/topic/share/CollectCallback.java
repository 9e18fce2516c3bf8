/*
 * Handles the reply to the add-to-collection request from WxShareLayout.toggleCollect. A Success
 * code stores the topic id under shareTopic plus the id and switches the collect label to its
 * collected text. Any other code shows the server's msg, and a network failure shows a fixed
 * toast.
 */
package com.rentenia.xingzhizhul.topic.share;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CollectCallback extends AjaxCallBack{
	private final WxShareLayout layout;
	
	
	CollectCallback(final WxShareLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onSuccess(Object t) {
		
		showCollectResult((String) t);
	}

	
	public void showCollectResult(String result) {
		super.onSuccess(result);
		// The dialog is dismissed before parsing, so a malformed body that throws JSONException
		// still closes it.
		WaitingDialog.dismiss();
		DebugLog.logDebug("收藏"+result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.getString("code").equals("Success")) {
				ToastUtils.showAppToast("收藏成功");
				SettingsPrefs.putString("shareTopic" + layout.topicId, layout.topicId + "");
				
				layout.scView.setText("帖子已收藏");
				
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
        ToastUtils.showAppToast("收藏失败，请检查网络");
	}
	
}
