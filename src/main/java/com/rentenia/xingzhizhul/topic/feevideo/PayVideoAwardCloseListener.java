/*
 * Close-button listener that ends the owning PayVideoAwardDialog by calling its finish method.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayVideoAwardCloseListener implements View.OnClickListener {
		// 关闭打开按钮
		final PayVideoAwardDialog owner;

		PayVideoAwardCloseListener(PayVideoAwardDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
