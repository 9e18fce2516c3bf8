// Stand-in for the payment gateway SDK's RPC client. There is no gateway to reach: request answers null and
// requestAsync reports code -1 with no body.
package remote;

import android.content.Context;

import app.net.ResultCallback;

public class ShareService {
	private static final ShareService instance = new ShareService();

	public static ShareService getApi(Context context) {
		return instance;
	}

	public String request(String api, String json, String session) {
		return null;
	}

	public void requestAsync(String api, String json, String session, ResultCallback callback) {
		if (callback != null) {
			callback.onResult(-1, null);
		}
	}
}
