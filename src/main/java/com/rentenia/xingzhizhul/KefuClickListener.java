package com.rentenia.xingzhizhul;

import android.view.View;

/**
 * On click, opens chat support with the clicked view's context and that context's simple class
 * name.
 */
class KefuClickListener implements View.OnClickListener {
	final KefuImageView view;

	KefuClickListener(KefuImageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		App.startChatSupport(v.getContext(), v.getContext().getClass().getSimpleName());
	}
}
