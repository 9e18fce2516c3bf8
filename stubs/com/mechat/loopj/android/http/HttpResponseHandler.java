// Stand-in base of the Mechat SDK's repackaged async HTTP handlers (g_2, s_2, JsonHttpResponseHandler, t_2).
// post(url, params, handler) sends the form with Apache HttpClient on a worker thread and hands the status,
// headers and body to the handler on the main thread: onResponse for 2xx, else onError.
package com.mechat.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public abstract class HttpResponseHandler {

	abstract void onResponse(int statusCode, Header[] headers, byte[] body);

	abstract void onError(int statusCode, Header[] headers, byte[] body, Throwable error);

	public static void post(final String url, final ai_2 params, final HttpResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try (CloseableHttpClient client = HttpClients.createDefault()) {
					HttpPost post = new HttpPost(url);
					post.setEntity(new UrlEncodedFormEntity(params.pairs(), "UTF-8"));
					HttpResponse response = client.execute(post);
					final int status = response.getStatusLine().getStatusCode();
					final Header[] headers = response.getAllHeaders();
					final byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
					main.post(new Runnable() {
						public void run() {
							if (status >= 200 && status < 300) {
								handler.onResponse(status, headers, body);
							} else {
								handler.onError(status, headers, body, new Exception("HTTP " + status));
							}
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							handler.onError(0, null, null, e);
						}
					});
				}
			}
		}.start();
	}
}
