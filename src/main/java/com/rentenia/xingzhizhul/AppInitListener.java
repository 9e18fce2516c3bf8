package com.rentenia.xingzhizhul;

import android.util.Log;

import message.callback.ResultCallback;

/**
 * Init result callback that only writes the success message or failure text to the log under
 * App.logTag.
 */
public class AppInitListener implements ResultCallback {
	final App app;

	AppInitListener(App app) {
		this.app = app;
	}

	@Override
	public void onSuccess(String msg) {
		Log.d(App.logTag, "MeChat init: " + msg);
	}

	@Override
	public void onFailure(String errorMessage) {
		Log.d(App.logTag, "MeChat init failed: " + errorMessage);
	}
}
