// Stand-in for the Mechat SDK's repackaged byte-array response handler (obfuscated as g_2):
// a(status, headers, body) on success, a(status, headers, body, error) on failure.
package com.mechat.loopj.android.http;

import org.apache.http.Header;

public abstract class g_2 extends HttpResponseHandler {

	public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	void onResponse(int statusCode, Header[] headers, byte[] body) {
		a(statusCode, headers, body);
	}

	void onError(int statusCode, Header[] headers, byte[] body, Throwable error) {
		a(statusCode, headers, body, error);
	}
}
