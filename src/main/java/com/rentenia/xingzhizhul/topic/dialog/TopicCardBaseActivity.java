/*
 * Static flag set between resume and pause of any subclass screen; FloatService shows its banner
 * only while it is true.
 */
package com.rentenia.xingzhizhul.topic.dialog;

import com.rentenia.xingzhizhul.BaseActivity;

public class TopicCardBaseActivity extends BaseActivity {

	public static boolean resumed = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		resumed  = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

}
