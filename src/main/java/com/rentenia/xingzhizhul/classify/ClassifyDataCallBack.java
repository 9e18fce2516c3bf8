/*
 * Handles the category reply by parsing its "msg" value into a ClassifyEntity list and writing it
 * straight into the activity's classifyList. A non-empty list caches the raw reply under
 * "classifyData" and shows the fragment; an empty one shows a failure toast.
 */
package com.rentenia.xingzhizhul.classify;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 分类数据请求回调 */
class ClassifyDataCallBack extends AjaxCallBack {
	final ClassifyActivity activity;

	ClassifyDataCallBack(ClassifyActivity classifyactivity) {
		activity = classifyactivity;
	}

	@Override
	public void onSuccess(Object t) {
		handleClassifyData((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	public void handleClassifyData(String result) {
		super.onSuccess(result);
		DebugLog.logDebug("分类:" + result);
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String msg = jsonObject.getString("msg");
			// Overwrites the list even when the result is empty, which leaves onResume to request
			// again.
			activity.classifyList = new Gson().fromJson(msg, new ClassifyDataTypeToken(ClassifyDataCallBack.this).getType());
			if(activity.classifyList == null || activity.classifyList.size() < 1) {
				ToastUtils.showAppToast("数据加载失败！");
			} else {
				SettingsPrefs.putString("classifyData", result);
				activity.showClassifyFragment();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
