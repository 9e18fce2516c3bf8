/*
 * While a touch is in progress, tells the fragment's scrollView not to intercept events, and
 * allows interception again on ACTION_UP. Returning false leaves the event to the view's own
 * handling.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			productPicFragment.scrollView.requestDisallowInterceptTouchEvent(false);
		} else {
			productPicFragment.scrollView.requestDisallowInterceptTouchEvent(true);
		}

		return false;
	}

	ScrollTouchListener(ProductPicFragment productPicFragment) {
		this.productPicFragment = productPicFragment;
	}

	final ProductPicFragment productPicFragment;
}
