/*
 * Callback reporting success with a message string, or failure with an error message.
 */
package message.callback;

public interface ResultCallback {
    public void onSuccess(String msg);

    public void onFailure(String errorMessage);
}
