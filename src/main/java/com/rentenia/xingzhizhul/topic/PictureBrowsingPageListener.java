/*
 * Keeps the picture browser in step with its pager: each selected page stores its zero-based
 * position and shows it one-based, so page 0 reads "1".
 */
package com.rentenia.xingzhizhul.topic;

import android.support.v4.view.ViewPager;

class PictureBrowsingPageListener implements ViewPager.OnPageChangeListener{
	final PictureBrowsingActivity activity;

	PictureBrowsingPageListener(PictureBrowsingActivity activityx) {
		activity = activityx;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		 activity.currentPosition=arg0;
		 activity.currentIndexView.setText((arg0+1)+ "");
	}


}
