/*
 * Opens the network settings screen from the client's owner view; that view's Context must be an
 * Activity for the cast to succeed.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

class NetworkSetClickListener implements View.OnClickListener {
	final CustomWebViewClient client;

	NetworkSetClickListener(CustomWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(View v) {
		NetWorkSetActivity.open((Activity) client.owner.getContext());
	}
}
