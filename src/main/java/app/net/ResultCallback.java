/*
 * Receives an async API result: an int code plus JSON text.
 */
package app.net;

public interface ResultCallback {
	void onResult(int code, String json);
}
