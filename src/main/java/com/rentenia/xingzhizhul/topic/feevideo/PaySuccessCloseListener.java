/*
 * Click listener that closes the owning PaySuccessDialog by calling its finish method.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PaySuccessCloseListener implements View.OnClickListener {
		final PaySuccessDialog owner;

		PaySuccessCloseListener(PaySuccessDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
