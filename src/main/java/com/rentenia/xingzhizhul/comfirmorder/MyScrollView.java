/*
 * A ScrollView subclass that logs its vertical scroll range and, on each call that computes it,
 * posts a ScrollRunnable to the app's main handler 200 ms later.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.DebugLog;

public class MyScrollView extends ScrollView {
	  int scrollCount = 0;
	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int computeVerticalScrollRange() {
		DebugLog.logDebug("高度变化" + super.computeVerticalScrollRange());
		
		// The scroll range can be computed often, so a separate runnable is posted on every call.
		App.mainHandler.postDelayed(new ScrollRunnable(this), 200);

		return super.computeVerticalScrollRange();
	}

}
