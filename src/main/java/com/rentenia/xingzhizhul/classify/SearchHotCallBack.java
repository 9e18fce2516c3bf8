/*
 * Stores the hot search reply text under "search_hot" without parsing it.
 * ClassifyActivity.bindHotSearch parses that cache each time the search popup opens, so new words
 * appear at the next opening.
 */
package com.rentenia.xingzhizhul.classify;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import net.tsz.afinal.http.AjaxCallBack;

/** 请求搜索热词回调 */
class SearchHotCallBack extends AjaxCallBack {
	final ClassifyActivity activity;

	SearchHotCallBack(ClassifyActivity classifyactivity) {
		activity = classifyactivity;
	}

	@Override
	public void onSuccess(Object t) {
		cacheHotSearch((String) t);
	}

	public void cacheHotSearch(String result) {
		super.onSuccess(result);
		DebugLog.logDebug("推荐位" + result);
		SettingsPrefs.putString("search_hot", result);
	}
}
