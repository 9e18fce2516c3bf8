/*
 * Pay-type button listener that calls submitMenuPay(1) on the owning PayDialog, choosing pay type
 * 1.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayDialogPayTypeOneListener implements View.OnClickListener {
		// 选择支付类型

		final PayDialog owner;

		PayDialogPayTypeOneListener(PayDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.submitMenuPay(1);
		}
	}
