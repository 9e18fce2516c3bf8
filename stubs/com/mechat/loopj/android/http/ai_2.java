// Stand-in for the Mechat SDK's repackaged request params (obfuscated as ai_2): b(key, value) adds a form field.
package com.mechat.loopj.android.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ai_2 {
	private final List<NameValuePair> pairs = new ArrayList<NameValuePair>();

	public void b(String key, String value) {
		pairs.add(new BasicNameValuePair(key, value));
	}

	List<NameValuePair> pairs() {
		return pairs;
	}
}
