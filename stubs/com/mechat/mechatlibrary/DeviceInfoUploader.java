// Stand-in for the Mechat SDK's DeviceInfoUploader: uploads device info the same way v_2 uploads user info.
package com.mechat.mechatlibrary;

import java.util.Map;

import android.content.Context;

import message.callback.ConnectionCallback;

public class DeviceInfoUploader {

	public void upload(Context context, Map<String, String> info, Map<String, String> extra, ConnectionCallback callback) {
		new v_2().a(context, info, extra, callback);
	}
}
