package com.rentenia.xingzhizhul;

import app.util.SettingsPrefs;

import android.app.Activity;
import android.os.Bundle;

import com.rentenia.xingzhizhu.R;

/**
 * Launch screen: shows its layout, saves the screen size, starts MainActivity and finishes at
 * once, so back navigation never returns here.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		SettingsPrefs.saveScreenSize(this);
		MainActivity.start(this);
		finish();
	}
}
