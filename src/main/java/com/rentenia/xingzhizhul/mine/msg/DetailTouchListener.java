/*
 * On the first touch of each gesture in the chat screen, hides the soft keyboard and collapses the
 * bottom view's more panel.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {

	final MyMessageDetailActivity activity;

	DetailTouchListener(MyMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideKeyboard();
			activity.bottomView.moreLayout.setVisibility(View.GONE);
		}
		// Returning false leaves the event unconsumed, so the touched view still receives it for
		// its own scrolling and taps.
		return false;
	}

}
