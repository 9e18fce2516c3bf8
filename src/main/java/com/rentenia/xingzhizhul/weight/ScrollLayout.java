/*
 * Turns vertical drags on a ScrollView into extra top or bottom padding on its inner view, and
 * reports a finished pull as a previous-page or next-page request. The constructor records the
 * inner view's starting padding and attaches a ScrollTouchListener built with this object.
 * onPullDown and onPullUp turn a drag distance into padding and a state number. The public start
 * methods notify the listener, reset the padding, scroll to the top and set state back to 0.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import app.util.SettingsPrefs;

public class ScrollLayout {

	public interface OnPageChangeListener {
		void onPreviousPage();

		void onNextPage();
	}

	int startY;
	boolean pullingUp;
	boolean pullingDown;
	int state;
	int footerHeight;
	int headerHeight;
	int scrollHeight;
	int innerHeight;
	final ScrollView scrollView;
	final View innerView;
	private final int paddingTop;
	private final int paddingBottom;
	private OnPageChangeListener listener;

	public ScrollLayout(ScrollView scrollView, View innerView, Context context) {
		this.scrollView = scrollView;
		this.innerView = innerView;
		paddingTop = innerView.getPaddingTop();
		paddingBottom = innerView.getPaddingBottom();
		headerHeight = SettingsPrefs.dpToPx(60);
		footerHeight = headerHeight;
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Inverse of setHeaderPadding: a stored value of p reads back as p, and -headerHeight means
	 * the original top padding.
	 */
	int getHeaderPadding() {
		return innerView.getPaddingTop() - paddingTop - headerHeight;
	}

	void setHeaderPadding(int padding) {
		innerView.setPadding(innerView.getPaddingLeft(), paddingTop + headerHeight + padding,
				innerView.getPaddingRight(), innerView.getPaddingBottom());
	}

	int getFooterPadding() {
		return innerView.getPaddingBottom() - paddingBottom - footerHeight;
	}

	void setFooterPadding(int padding) {
		innerView.setPadding(innerView.getPaddingLeft(), innerView.getPaddingTop(),
				innerView.getPaddingRight(), paddingBottom + footerHeight + padding);
		// This runs only when the footer reaches past the original bottom padding; the scroll is
		// posted so it runs after the new padding is laid out.
		if (padding > -footerHeight) {
			scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
		}
	}

	void onPullDown(int deltaY) {
		// Half the drag distance minus the header height. With a 180 px header, a 400 px drag
		// gives 20 (state 5) and a 300 px drag gives -30 (state 3).
		setHeaderPadding(deltaY / 2 - headerHeight);
		state = getHeaderPadding() >= 0 ? 5 : 3;
	}

	void onPullUp(int deltaY) {
		setFooterPadding(deltaY / 2 - footerHeight);
		state = getFooterPadding() >= 0 ? 6 : 4;
	}

	public void startRefresh(boolean silent) {
		state = 1;
		if (!silent && listener != null) {
			listener.onPreviousPage();
		}
		setHeaderPadding(-headerHeight);
		scrollView.scrollTo(0, 0);
		state = 0;
	}

	public void startLoadMore() {
		state = 2;
		if (listener != null) {
			listener.onNextPage();
		}
		setFooterPadding(-footerHeight);
		scrollView.scrollTo(0, 0);
		state = 0;
	}
}
