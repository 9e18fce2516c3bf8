/*
 * After a payment completes, sets the loaded detail's user to 1 VIP day and stores it back,
 * reaching the activity through the parent listener. detailEntity must already be loaded, or
 * getUser throws NullPointerException.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class VipDaysPayCallback implements
		com.rentenia.xingzhizhul.pay.PayDialog.PaymentCallback {
	final PayClickListener parentListener;

	VipDaysPayCallback(PayClickListener payClickListener) {
		parentListener = payClickListener;
	}

	@Override
	public void onComplete() {
		FeeVideoDetailUserEntiy user = parentListener.activity.detailEntity
				.getUser();
		user.setVIPDays(1);
		parentListener.activity.detailEntity.setUser(user);
	}
}
