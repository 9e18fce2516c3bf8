/*
 * Click listener that calls submitAward with 1 on the owning PayVideoAwardDialog, one of its two
 * submit buttons.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayVideoAwardOneListener implements View.OnClickListener {
		final PayVideoAwardDialog owner;

		PayVideoAwardOneListener(PayVideoAwardDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.submitAward(1);
		}
	}
