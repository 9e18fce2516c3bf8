/*
 * ViewPager that stops its parent from intercepting touches during a horizontal swipe and reports
 * press, release and tap to an optional TouchListener. onTouchEvent records the press point; on
 * each move it decides whether the parent may take over, and on release it fires onUp and, for a
 * movement under 10 pixels on both axes, onTap.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {



	PointF downPoint = new PointF();// 按下点的坐标
	PointF currentPoint = new PointF();// 当前点的坐标
	
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	private int pointerId;

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		currentPoint.x = arg0.getX();
		currentPoint.y = arg0.getY();
		if (arg0.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = arg0.getX();
			downPoint.y = arg0.getY();
			notifyDown();
			getParent().requestDisallowInterceptTouchEvent(true); // disallow parent to intercept touch event:

		}
		if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
			float movex=arg0.getX();
			float movey=arg0.getY();
			// A move counts as horizontal when its x distance from the press exceeds its y
			// distance; vertical moves, and leftward swipes on the last page, hand the gesture
			// back to the parent.
			if( Math.abs(movey-downPoint.y) < Math.abs(movex-downPoint.x))
			{
				// 已在最后一页且继续向左滑动时交给父View处理
				if(movex<downPoint.x&&this.getAdapter().getCount()==getCurrentItem()+1){
					getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					getParent().requestDisallowInterceptTouchEvent(true); // disallow parent to intercept touch event:
				}
				
			}else{//父viewpage控制
				getParent().requestDisallowInterceptTouchEvent(false);
			} 
		}
		if (arg0.getAction() == MotionEvent.ACTION_UP) {
			notifyUp();
		}


		if (arg0.getAction() == MotionEvent.ACTION_UP) {

			// A tap is consumed here with true, so ViewPager itself never receives that release.
			if (Math.abs(currentPoint.x - downPoint.x) < 10f && Math.abs(currentPoint.y - downPoint.y) < 10f)  {
				notifyTap();
				return true;
			}

		}


		 return super.onTouchEvent(arg0);
	}

	public interface TouchListener {
		public void onTap();
		public void onDown();
		public void onUp();
	}



	public void notifyTap() {
		if (touchListener != null)
			touchListener.onTap();
	}
	public void notifyDown() {
		if (touchListener != null)
			touchListener.onDown();
	}
	public void notifyUp() {
		if (touchListener != null)
			touchListener.onUp();
	}



	/**
	 * Optional receiver for the notify methods; while null, they do nothing.
	 */
	TouchListener touchListener;

	public void setTouchListener(TouchListener listener) {
		touchListener = listener;
	}
	
}
