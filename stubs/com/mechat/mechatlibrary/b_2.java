// Stand-in for the Mechat customer-support SDK's entry class (obfuscated as b_2 where the app calls it; the
// SDK is served by no registry). a(context, appKey, listener) sets it up and reports success; a() is the one
// instance; a(config) opens the support conversation screen (ui.ConversationActivity).
package com.mechat.mechatlibrary;

import android.content.Context;
import android.content.Intent;

import com.mechat.mechatlibrary.ui.ConversationActivity;

import message.callback.ResultCallback;

public class b_2 {

	private static b_2 instance;
	private final Context context;

	private b_2(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void a(Context context, String appKey, ResultCallback listener) {
		// appKey is ignored here; the SDK itself registers with it.
		instance = new b_2(context);
		if (listener != null) {
			listener.onSuccess("initialize SDK success");
		}
	}

	public static b_2 a() {
		return instance;
	}

	public void a(MCOnlineConfig config) {
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ConversationActivity.EXTRA_CHANNEL, config.getChannel());
		context.startActivity(intent);
	}
}
