/*
 * Highlights the clicked tab and reads its Integer tag, which IndicatorView sets to the page
 * index. It then switches to that page with an empty direction, so no animation runs.
 */
package com.rentenia.xingzhizhul.classify;

import android.view.View;

class IndicatorTabClickListener implements View.OnClickListener {
	final ClassifyActivity activity;

	IndicatorTabClickListener(ClassifyActivity classifyactivity) {
		activity = classifyactivity;
	}

	@Override
	public void onClick(View view) {
		activity.indicator.selectTab(view);
		int i = ((Integer) view.getTag()).intValue();
		activity.onPageSwitch(i, "");
	}
}
