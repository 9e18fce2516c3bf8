/*
 * Posts params to baseUrl followed directly by path, and the handler receives the response; no
 * separator is inserted between the two.
 */
package mechat.sdk;

import com.mechat.loopj.android.http.HttpResponseHandler;
import com.mechat.loopj.android.http.ai_2;

class ApiClient {

	static void request(String baseUrl, String path, ai_2 params, HttpResponseHandler handler) {
		HttpResponseHandler.post(baseUrl + path, params, handler);
	}
}
