package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.ScrollLayout;

/**
 * Moves TestPresh's shared static page counter when pages are swiped and reloads, staying between
 * 1 and totalPages.
 */
class PageChangeListener implements ScrollLayout.OnPageChangeListener {
	final TestPresh activity;

	PageChangeListener(TestPresh activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviousPage() {
		if (TestPresh.currentPage > 1) {
			TestPresh.currentPage--;
			// loadNextPage loads whatever page currentPage now holds, so it also serves for going
			// back.
			activity.loadNextPage();
		}
	}

	@Override
	public void onNextPage() {
		if (TestPresh.currentPage < TestPresh.totalPages) {
			TestPresh.currentPage++;
			activity.loadNextPage();
		}
	}
}
