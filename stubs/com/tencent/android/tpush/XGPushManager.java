// Stand-in for Tencent XG push's XGPushManager (push SDK no registry serves). No push server: it keeps the
// account and tags in memory and, as the SDK does, reports each result (error code 0) to the app's
// XGPushBaseReceiver by a broadcast (see XGPushBaseReceiver for the intent).
package com.tencent.android.tpush;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import android.content.Context;
import android.content.Intent;

public class XGPushManager {

	public static volatile String account;
	public static final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

	public static void registerPush(Context context, String account) {
		XGPushManager.account = account;
		// The account is sent as the token; XG reports a device token from its server.
		report(context, XGPushBaseReceiver.TYPE_REGISTER, XGPushBaseReceiver.EXTRA_TOKEN, account);
	}

	public static void setTag(Context context, String tag) {
		tags.add(tag);
		report(context, XGPushBaseReceiver.TYPE_SET_TAG, XGPushBaseReceiver.EXTRA_TAG, tag);
	}

	public static void deleteTag(Context context, String tag) {
		tags.remove(tag);
		report(context, XGPushBaseReceiver.TYPE_DELETE_TAG, XGPushBaseReceiver.EXTRA_TAG, tag);
	}

	private static void report(Context context, String type, String key, String value) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName());
		context.sendBroadcast(intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type).putExtra(key, value));
	}
}
