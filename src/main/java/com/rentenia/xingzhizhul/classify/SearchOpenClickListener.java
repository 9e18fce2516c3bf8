/*
 * On a tap of the search field, logs event "2002", opens the search popup and hides the tapped
 * view; nothing in this listener shows it again.
 */
package com.rentenia.xingzhizhul.classify;

import android.view.View;

import com.rentenia.xingzhizhul.App;

/** 打开搜索框 */
class SearchOpenClickListener implements View.OnClickListener {
	final ClassifyActivity activity;

	SearchOpenClickListener(ClassifyActivity classifyactivity) {
		activity = classifyactivity;
	}

	@Override
	public void onClick(View view) {
		App.logEvent(activity, "2002");
		activity.showSearchPopup();
		activity.searchView.setVisibility(View.INVISIBLE);
	}
}
