/*
 * Receives the reply to a mark-as-read request. A successful body is only logged and a failure
 * only passes through to AjaxCallBack, so the screen shows nothing in either case.
 */
package com.rentenia.xingzhizhul.mine.msg;

import net.tsz.afinal.http.AjaxCallBack;

import com.rentenia.xingzhizhul.weight.DebugLog;

class MarkReadCallBack extends AjaxCallBack {

	final MyMessageActivity activity;

	MarkReadCallBack(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onSuccess(Object paramT) {
		onMarkedRead((String) paramT);
	}

	public void onMarkedRead(String responseText) {
		super.onSuccess(responseText);
		DebugLog.logDebug("标识已读" + responseText);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
