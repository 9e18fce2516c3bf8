/*
 * Pager adapter that serves the header's pre-built page views. It adds the view for a position to
 * the pager when the page is created and removes it when the page is destroyed.
 */
package com.rentenia.xingzhizhul.topic;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BannerPagerAdapter extends PagerAdapter {
	final TopicVideoListActivity.VideoHeaderView owner;

	BannerPagerAdapter(TopicVideoListActivity.VideoHeaderView paramVideoHeaderView) {
		super();
		this.owner = paramVideoHeaderView;
	}

	/**
	 * The view is looked up again by position instead of being taken from the object argument, so
	 * pageViews must not change while pages are attached.
	 */
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView)
				.removeView((View) this.owner.pageViews
						.get(paramInt));
	}

	public int getCount()
	{
		return this.owner.pageViews.size();
	}

	public Object instantiateItem(View paramView, int paramInt)
	{
		View localView = (View) this.owner.pageViews.get(paramInt);
		((ViewPager) paramView).addView(localView);
		return localView;
	}

	/**
	 * instantiateItem returns the view itself as the key, so matching is an identity check.
	 */
	public boolean isViewFromObject(View paramView, Object paramObject)
	{
		return paramView == (View) paramObject;
	}
}
