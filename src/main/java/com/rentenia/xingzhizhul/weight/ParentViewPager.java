/*
 * Plain ViewPager subclass that adds no behavior and exposes only the layout-inflation
 * constructor.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ParentViewPager extends ViewPager {

	public ParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
