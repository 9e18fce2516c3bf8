/*
 * Callback giving a login's success flag with its AccountInfo, or an error message.
 */
package message.callback;

import message.model.AccountInfo;

/**
 * 登录回调接口
 */

public interface LoginCallback {
    public void onLoginResult(boolean success, AccountInfo mcAccount);

    public void onError(String errorMessage);
}
