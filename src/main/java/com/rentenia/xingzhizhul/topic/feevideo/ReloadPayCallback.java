/*
 * Payment-complete callback that calls loadComments on FeeVideoDetailActivity once a payment
 * finishes.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class ReloadPayCallback implements
		com.rentenia.xingzhizhul.pay.PayDialog.PaymentCallback {
	final FeeVideoDetailActivity activity;

	ReloadPayCallback(FeeVideoDetailActivity feeVideoDetailActivity) {

		activity = feeVideoDetailActivity;
	}

	@Override
	public void onComplete() {
		activity.loadComments();
	}
}
