/*
 * Click listener that calls sendGift(2) on the owning PayChatDialog, choosing pay type 2.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayChatPayTypeTwoListener implements View.OnClickListener {
		final PayChatDialog owner;

		PayChatPayTypeTwoListener(PayChatDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.sendGift(2);
		}
	}
