/*
 * Click listener that closes the owning PayChatDialog by calling its finish method.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayChatCloseListener implements View.OnClickListener {
		final PayChatDialog owner;

		PayChatCloseListener(PayChatDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
