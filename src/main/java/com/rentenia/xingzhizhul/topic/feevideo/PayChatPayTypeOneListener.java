/*
 * Click listener that calls sendGift(1) on the owning PayChatDialog, choosing pay type 1.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayChatPayTypeOneListener implements View.OnClickListener {
		final PayChatDialog owner;

		PayChatPayTypeOneListener(PayChatDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.sendGift(1);
		}
	}
