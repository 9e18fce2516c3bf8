package com.rentenia.xingzhizhul;

import android.util.Log;

import message.callback.ConnectionCallback;

/**
 * Connection callback that only logs success, or failure with the error text added, under
 * App.logTag.
 */
public class ToastResultListener implements ConnectionCallback {

	@Override
	public void onConnected() {
		Log.d(App.logTag, "成功！");
	}

	@Override
	public void onError(String errorMessage) {
		Log.d(App.logTag, "失败！" + errorMessage);
	}
}
