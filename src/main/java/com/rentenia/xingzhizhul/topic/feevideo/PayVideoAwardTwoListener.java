/*
 * Click listener that calls submitAward with 2 on the owning PayVideoAwardDialog, the second of
 * its two submit buttons.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayVideoAwardTwoListener implements View.OnClickListener {
		final PayVideoAwardDialog owner;

		PayVideoAwardTwoListener(PayVideoAwardDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.submitAward(2);
		}
	}
