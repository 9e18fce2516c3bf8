/*
 * On click, opens PayActivity with code 2 and a VipDaysPayCallback, which updates the loaded
 * detail's user once that payment completes.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhul.pay.PayActivity;

class PayClickListener implements View.OnClickListener {
	final FeeVideoDetailActivity activity;

	PayClickListener(FeeVideoDetailActivity feeVideoDetailActivity) {
		this.activity = feeVideoDetailActivity;
	}

	@Override
	public void onClick(View v) {
		PayActivity
				.startWithCallback(activity, new VipDaysPayCallback(this), 2);
	}
}
