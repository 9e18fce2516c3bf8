/*
 * Cancel-button listener that closes the owning PayDialog through finish, the same action as its
 * close button.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayDialogCancelListener implements View.OnClickListener {
		// 取消按钮

		final PayDialog owner;

		PayDialogCancelListener(PayDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
