/*
 * Close-button listener that ends the owning PayDialog by calling its finish method.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayDialogCloseListener implements View.OnClickListener {
		// 关闭打开按钮

		final PayDialog owner;

		PayDialogCloseListener(PayDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
