/*
 * Connection callback that only writes a debug log line for success or failure; the error text
 * passed to onError is not used.
 */
package com.rentenia.xingzhizhul.mine;

import com.rentenia.xingzhizhul.weight.DebugLog;
import message.callback.ConnectionCallback;

class MineToastCallback implements ConnectionCallback {
    final MineActivity activity;

    MineToastCallback(MineActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConnected() {
        DebugLog.logDebug("成功！");
    }

    @Override
    public void onError(String error) {
        DebugLog.logDebug("失败！");
    }
}
