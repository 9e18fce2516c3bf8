// Stand-in for the Mechat SDK's repackaged JSON response handler: the body is read as a JSON object
// (onSuccess) and a failure body as an object, an array or plain text (the three onFailure forms).
// Each callback does nothing by default.
package com.mechat.loopj.android.http;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler extends HttpResponseHandler {

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
	}

	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	void onResponse(int statusCode, Header[] headers, byte[] body) {
		String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
		try {
			// An array body ends in the text onFailure here; loopj's handler has an onSuccess for
			// arrays.
			onSuccess(statusCode, headers, new JSONObject(text));
		} catch (JSONException e) {
			onFailure(statusCode, headers, text, e);
		}
	}

	void onError(int statusCode, Header[] headers, byte[] body, Throwable error) {
		String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
		Object json = null;
		try {
			json = new JSONTokener(text).nextValue();
		} catch (JSONException e) {
		}
		if (json instanceof JSONObject) {
			onFailure(statusCode, headers, error, (JSONObject) json);
		} else if (json instanceof JSONArray) {
			onFailure(statusCode, headers, error, (JSONArray) json);
		} else {
			onFailure(statusCode, headers, text, error);
		}
	}
}
