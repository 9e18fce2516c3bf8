/*
 * Shows a screen whose one button opens the system wireless settings. Other code starts it through
 * open, which needs a running Activity to launch from.
 */
package com.rentenia.xingzhizhul.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.rentenia.xingzhizhu.R;

public class NetWorkSetActivity extends Activity implements View.OnClickListener {

	public static void open(Activity activity) {
		activity.startActivity(new Intent(activity, NetWorkSetActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_set_activity);
		findViewById(R.id.setBt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, because setBt is the only view given this listener
		// here.
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
