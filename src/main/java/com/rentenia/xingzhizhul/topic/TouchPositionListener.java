/*
 * Touch listener that, on ACTION_DOWN, stores the touch point in the activity's location array,
 * with y shifted up by the view's measured height. It returns false so the event still reaches
 * other handlers.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
	final TopicDetailActivity owner;

	TouchPositionListener(TopicDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			float x = event.getX(); // 获取坐标
			float y = event.getY();
			owner.location[0] = (int) x;
			// E.g. a touch at y 120 in a 50px-tall view stores 70.
			owner.location[1] = (int) y - v.getMeasuredHeight();
			break;

		}
		return false;
	}

}
