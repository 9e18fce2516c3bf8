/*
 * Callback receiving a single string result.
 */
package message.callback;

public interface StringCallback {
    public void onResult(String result);
}
