/*
 * Lays out a RelativeLayout as a square whose side is its measured width.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	
	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public SquareLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public SquareLayout(Context context) {
	    super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Takes the width from the spec with 0 as fallback, then re-measures the children with
	    // both specs EXACTLY that width. For example, width EXACTLY 300 and height AT_MOST 800
	    // give 300 by 300, and an UNSPECIFIED width gives 0 by 0.
	    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	
	    //if it's not EXACTLY the width, it doesn't matter
	    int childWidthSize = getMeasuredWidth();
	    getMeasuredHeight();
	    //force the height to be equal to the width
	    heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
