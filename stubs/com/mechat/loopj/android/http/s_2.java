// Stand-in for the Mechat SDK's repackaged file download handler (obfuscated as s_2): writes the body to the
// target file, then a(status, headers, file) on success or a(status, headers, error, file) on failure.
package com.mechat.loopj.android.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

public abstract class s_2 extends HttpResponseHandler {
	private final File file;

	public s_2(File file) {
		this.file = file;
	}

	public abstract void a(int statusCode, Header[] headers, File file);

	public abstract void a(int statusCode, Header[] headers, Throwable error, File file);

	void onResponse(int statusCode, Header[] headers, byte[] body) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (body != null) {
				out.write(body);
			}
		} catch (IOException e) {
			a(statusCode, headers, e, file);
			return;
		}
		a(statusCode, headers, file);
	}

	void onError(int statusCode, Header[] headers, byte[] body, Throwable error) {
		a(statusCode, headers, error, file);
	}
}
