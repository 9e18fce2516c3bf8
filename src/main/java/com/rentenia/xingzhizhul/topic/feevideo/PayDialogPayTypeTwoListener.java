/*
 * Pay-type button listener that calls submitMenuPay(2) on the owning PayDialog, choosing pay type
 * 2.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayDialogPayTypeTwoListener implements View.OnClickListener {
		// 选择支付类型

		final PayDialog owner;

		PayDialogPayTypeTwoListener(PayDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner .submitMenuPay(2);

		}
	}
