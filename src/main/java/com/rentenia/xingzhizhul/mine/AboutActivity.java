/*
 * Shows a static about screen with the app's version name, taken from the App singleton, and a
 * back control that closes it. start launches it from any activity.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Both views are used right after setContentView in onCreate, so their ViewInject bindings
	 * must be in place by then.
	 */
	@ViewInject(id=R.id.backTv)
	TextView backButton;
	@ViewInject(id=R.id.versionTv)
	TextView versionView;
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adout_activity);
		backButton.setOnClickListener(this);
		// A version name of 1.2 displays as "Ver 1.2 ", with a trailing space.
		versionView.setText("Ver " + App.getInstance().versionName+ " ");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTv:
			finish();
			break;
		}
		
	}
}
