/*
 * On each layout pass, compares the root view's height with rootLayout's height and tells
 * CommentBottomView the keyboard is shown when the gap exceeds 100 pixels.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CommentBottomView owner;

	KeyboardLayoutListener(CommentBottomView view) {
		this.owner = view;
	}

	public void onGlobalLayout() {
		int heightDiff = this.owner.rootLayout.getRootView().getHeight()
				- this.owner.rootLayout.getHeight();
		if (heightDiff > 100) {
			// 大小超过100时，一般为显示虚拟键盘事件
			this.owner.setKeyboardVisible(true);
		} else {
			this.owner.setKeyboardVisible(false);
		}
	}
}
