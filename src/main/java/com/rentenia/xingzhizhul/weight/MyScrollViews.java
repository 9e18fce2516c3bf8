/*
 * ScrollView that passes its scroll offset, with touching true, to an optional OnScrollListener on
 * every touch event. When the finger lifts, it posts a message to MyScrollHandler after 5 ms.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollViews extends ScrollView {

	int lastScrollY;
	final MyScrollHandler scrollHandler = new MyScrollHandler(this);
	OnScrollListener scrollListener;

	public MyScrollViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			// lastScrollY is updated only when a listener is set.
			scrollListener.onScrollChanged(lastScrollY = getScrollY(), true);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Posted on each ACTION_UP whether or not a listener is set.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
		}
		return super.onTouchEvent(ev);
	}

	public interface OnScrollListener {
		void onScrollChanged(int scrollY, boolean touching);
	}
}
