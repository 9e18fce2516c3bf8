/*
 * Click listener that makes the owning PayChatDialog's root layout visible, revealing the dialog
 * content.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class PayChatShowListener implements View.OnClickListener {
		final PayChatDialog owner;

		PayChatShowListener(PayChatDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.rootLayout.setVisibility(View.VISIBLE);
		}
	}
