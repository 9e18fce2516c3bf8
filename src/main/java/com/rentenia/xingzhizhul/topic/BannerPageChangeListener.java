/*
 * Keeps the banner header in step with the shown page. It records the current index, highlights
 * the matching indicator dot and shows that item's title and txt1 text. It also attaches a click
 * handler for the item to its page view. The touch listeners call onPageSelected directly to turn
 * a tap into a selection.
 */
package com.rentenia.xingzhizhul.topic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;

import java.util.Map;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final TopicVideoListActivity.VideoHeaderView owner;

	BannerPageChangeListener(
			TopicVideoListActivity.VideoHeaderView paramVideoHeaderView) {
		this.owner = paramVideoHeaderView;
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void onPageSelected(int paramInt) {
		// The index is read from the pager, not from the argument, so a call with any value
		// refreshes whatever page is showing.
		this.owner.currentIndex = this.owner.pager.getCurrentItem();
		// Indicator children must line up one-to-one with pageViews, and bannerItems must share
		// the same indexes.
		for (int i = 0; i < this.owner.pageViews.size(); i++) {
			if (this.owner.currentIndex == i)
				((ImageView) this.owner.indicatorLayout
						.getChildAt(this.owner.currentIndex))
						.setImageResource(R.drawable.chat_indicator_selected);
			else
				((ImageView) this.owner.indicatorLayout.getChildAt(i))
						.setImageResource(R.drawable.chat_indicator_defaut);
		}
		View pageView = (View) this.owner.pageViews.get(this.owner.currentIndex);

		Map map = (Map) this.owner.bannerItems
				.get(this.owner.currentIndex);
		this.owner.titleText.setText(map.get("title").toString());
		this.owner.descText.setText(map.get("txt1").toString());
		// the listener is attached to the page view
		pageView.setOnClickListener(new BannerItemClickListener(this, map));
	}
}
