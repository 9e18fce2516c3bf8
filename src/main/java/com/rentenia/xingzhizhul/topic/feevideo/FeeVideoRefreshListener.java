/*
 * Header pull-to-refresh listener that calls the activity's loadBottomData, where
 * FeeVideoAlBuyHeaderListener calls loadTopData on the same gesture.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	private final FeeVideoAlBuyActivity fvap;

	FeeVideoRefreshListener(FeeVideoAlBuyActivity fvap) {
		this.fvap = fvap;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		fvap.loadBottomData();
	}
}
