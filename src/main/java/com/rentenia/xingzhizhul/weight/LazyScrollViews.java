/*
 * Holds the content view, listener and handler that LazyScrollTouchListener and LazyScrollHandler
 * work with through package access. initScroll has to run once the child exists, since it captures
 * getChildAt(0) and installs the touch listener.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollViews extends ScrollView {

	View contentView;
	OnScrollListener scrollListener;
	final LazyScrollHandler scrollHandler = new LazyScrollHandler(this);

	public LazyScrollViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * If called before a child is added, contentView becomes null.
	 */
	public void initScroll() {
		contentView = getChildAt(0);
		setOnTouchListener(new LazyScrollTouchListener(this));
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface OnScrollListener {
		void onScrollToBottom();

		void onScrollToTop();

		void onScrollMiddle();
	}
}
