/*
 * Focuses the popup's search field and asks the input method to show the keyboard, reposting
 * itself after 500 ms while the activity's counter is below 3.
 */
package com.rentenia.xingzhizhul.classify;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.rentenia.xingzhizhul.App;

class ShowInputRunnable implements Runnable {
	final ClassifyActivity activity;

	ShowInputRunnable(ClassifyActivity classifyactivity) {
		activity = classifyactivity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.searchEditText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.searchEditText.requestFocus();
		inputManager.showSoftInput(activity.searchEditText, 0);
		// On the first opening, runs happen at counts 0, 1, 2 and 3, four in all. The count is
		// never reset here, so later openings get one attempt.
		if (activity.inputFocusRetries < 3) {
			App.mainHandler.postDelayed(activity.showInputRunnable, 500L);
		}
		activity.inputFocusRetries++;
	}
}
