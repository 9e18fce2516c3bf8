// Stand-in for the Mechat SDK's repackaged JSON handler (obfuscated as t_2): a(status, headers, json) on success.
package com.mechat.loopj.android.http;

import org.apache.http.Header;
import org.json.JSONObject;

public class t_2 extends JsonHttpResponseHandler {

	public void a(int statusCode, Header[] headers, JSONObject response) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}
}
