// Stand-in for the Mechat SDK's user-info uploader (obfuscated as v_2 where the app calls it). There is no
// support server: the user's info and extra fields are kept in memory (userInfo, extraInfo) for the
// conversation screen, and the callback is told it went through.
package com.mechat.mechatlibrary;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import message.callback.ConnectionCallback;

public class v_2 {

	public static final Map<String, String> userInfo = new HashMap<String, String>();
	public static final Map<String, String> extraInfo = new HashMap<String, String>();

	public void a(Context context, Map<String, String> info, Map<String, String> extra, ConnectionCallback callback) {
		synchronized (userInfo) {
			if (info != null) {
				userInfo.putAll(info);
			}
			if (extra != null) {
				extraInfo.putAll(extra);
			}
		}
		if (callback != null) {
			callback.onConnected();
		}
	}
}
