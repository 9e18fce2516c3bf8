package com.rentenia.xingzhizhul;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

/**
 * On click, opens the network settings screen from the stored activity. The constructor's context
 * argument is not stored; only activity is used.
 */
public class NetworkSettingClickListener implements View.OnClickListener {
	final Activity activity;

	public NetworkSettingClickListener(Activity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NetWorkSetActivity.open(activity);
	}
}
