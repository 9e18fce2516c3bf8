/*
 * WxShareLayout registers this receiver after each share. A broadcast whose code extra is ok
 * triggers layout.recordShare, and any other code is ignored.
 */
package com.rentenia.xingzhizhul.topic.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareResultReceiver extends BroadcastReceiver {
	private final WxShareLayout layout;
	
	ShareResultReceiver(final WxShareLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String code = intent.getStringExtra("code");
		
		if (code.equals("ok")) {
			//分享成功
			layout.recordShare();
		}
	}
}
