package com.rentenia.xingzhizhul.mine;

import util.Logger;
import message.callback.ConnectionCallback;

/**
 * Only logs the result of the connection; it does not change the screen.
 */
class MineToastCallback implements ConnectionCallback {
    final MineActivity activity;

    MineToastCallback(MineActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConnected() {
        Logger.logDebug("成功！");
    }

    @Override
    public void onError(String error) {
        Logger.logDebug("失败！");
    }
}
