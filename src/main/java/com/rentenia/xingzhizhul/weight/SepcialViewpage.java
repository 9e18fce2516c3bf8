/*
 * Makes a ViewPager whose swipe paging can be switched off with setScrollEnabled.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SepcialViewpage extends ViewPager {

	public SepcialViewpage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SepcialViewpage(Context context) {
		super(context);
	}
	
	
	
	private boolean mScrollEnabled = true;

	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	// When disabled, super is never called and false is returned, so the pager neither intercepts
	// nor consumes touches and they go to its pages or parents.
	return mScrollEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	return mScrollEnabled && super.onInterceptTouchEvent(ev);
	}

	public void setScrollEnabled(boolean mScrollEnabled) {
	this.mScrollEnabled = mScrollEnabled;
	} 
}
