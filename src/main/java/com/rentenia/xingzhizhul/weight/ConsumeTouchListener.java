/*
 * CustomWebViewClient installs this on the network error overlay; returning true for every event
 * marks it consumed, so the event goes no further.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	//消耗touch事件，防止触发webview
	final CustomWebViewClient owner;

	ConsumeTouchListener(CustomWebViewClient CustomWebViewClient2) {
		owner = CustomWebViewClient2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
