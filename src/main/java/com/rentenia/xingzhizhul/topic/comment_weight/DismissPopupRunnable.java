/*
 * A Runnable that dismisses the PopupWindow it was built with; PraiseToast posts one with a delay
 * to close its popup.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.widget.PopupWindow;

final class DismissPopupRunnable implements Runnable {
	final PopupWindow popup;

	DismissPopupRunnable(PopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	public void run() {
		this.popup.dismiss();
	}
}
