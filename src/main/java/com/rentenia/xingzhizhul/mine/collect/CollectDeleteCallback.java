/*
 * Handles the server reply to a favorites delete request for either the mall or the topic list. On
 * a "Success" code it shows a toast, triggers the activity's deleteIcon click, blanks the
 * preference entry of every selected row in the list chosen by type, empties that selection, and
 * restarts the header refresh of the tab given by currentTab. Any other code shows the server's
 * msg as a toast.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.Iterator;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CollectDeleteCallback extends AjaxCallBack {
	final CollectActivity activity;
	final int type;

	CollectDeleteCallback(CollectActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(Object t) {
		parseDeleteResponse((String) t);
	}

	public void parseDeleteResponse(String t) {
		super.onSuccess(t);
		// The waiting dialog is dismissed before parsing, so it closes even when the JSON is
		// malformed and the catch below only prints the error.
		WaitingDialog.dismiss();
		DebugLog.logDebug("收藏" + t);

		try {
			JSONObject result = new JSONObject(t);
			if (result.getString("code").equals("Success")) {
				ToastUtils.showAppToast("删除成功");
				activity.deleteIcon.performClick();

				if (type == 0) {
					// 清空本地记录
					Iterator iterator = activity.mallAdapter.selectedItems
							.keySet().iterator();
					while (iterator.hasNext()) {
						Object key = iterator.next();
						// Keys are favorite ids and values are item ids, so this blanks the
						// "shareMail"+itemId entry that MallItemClickListener writes when a row is
						// opened.
						String prefKey = "shareMail"
								+ activity.mallAdapter.selectedItems.get(Integer
										.valueOf(key.toString()));
						SettingsPrefs.putString(prefKey, "");
					}
					activity.mallAdapter.selectedItems.clear();
				} else {
					Iterator iterator2 = activity.topicAdapter.selectedItems
							.keySet().iterator();
					while (iterator2.hasNext()) {
						Object key2 = iterator2.next();
						String prefKey2 = "shareTopic"
								+ activity.topicAdapter.selectedItems
										.get(Integer.valueOf(key2.toString()));
						SettingsPrefs.putString(prefKey2, "");
					}
					activity.topicAdapter.selectedItems.clear();
				}

				// 刷新列表
				if (activity.currentTab == 0) {
					activity.mallRefresh.startHeaderRefresh();
				} else {
					activity.topicRefresh.startHeaderRefresh();
				}
			} else {
				ToastUtils.showAppToast(result.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("删除失败，请检查网络");
	}
}
