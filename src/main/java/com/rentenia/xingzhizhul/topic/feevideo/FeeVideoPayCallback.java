/*
 * Payment-completion callback that starts a header refresh on the activity's pullRefreshView1,
 * which runs whatever header listener that view has.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.pay.PayDialog;

class FeeVideoPayCallback implements PayDialog.PaymentCallback {
	private final FeeVideoAlBuyActivity fvap;

	FeeVideoPayCallback(FeeVideoAlBuyActivity fvap) {
		this.fvap = fvap;
	}

	@Override
	public void onComplete() {
		fvap.pullRefreshView1.startHeaderRefresh();
	}
}
