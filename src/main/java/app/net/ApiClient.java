/*
 * Static helpers send an API name and JSON arguments through ShareService, either blocking or via
 * ResultCallback, passing the DeviceInfo device id as the session key each time.
 */
package app.net;

import android.content.Context;

import remote.ShareService;
import device.DeviceInfo;

public class ApiClient {
	public static String getSessionKey(Context ctx) {
		return DeviceInfo.getDeviceId(ctx);
	}

	public static String request(String api, String argsjson, Context ctx) {
		ShareService client = ShareService.getApi(ctx);
		return client.request(api, argsjson, getSessionKey(ctx));
	}

	public static void requestAsync(String api, String argsjson, Context ctx,
			ResultCallback callback) {
		ShareService client = ShareService.getApi(ctx);
		client.requestAsync(api, argsjson, getSessionKey(ctx), callback);
	}
}
