/*
 * Callback reporting either a successful connection or an error message string.
 */
package message.callback;

/**
 * 连接回调接口
 */
public interface ConnectionCallback {
    public void onConnected();

    public void onError(String errorMessage);
}
