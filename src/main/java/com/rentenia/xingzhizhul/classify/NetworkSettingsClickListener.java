/*
 * Opens the network settings screen through NetWorkSetActivity when the settings button wired in
 * ClassifyActivity.initViews is clicked.
 */
package com.rentenia.xingzhizhul.classify;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

/** 打开网络设置 */
class NetworkSettingsClickListener implements View.OnClickListener {
    final ClassifyActivity activity;

    NetworkSettingsClickListener(ClassifyActivity classifyactivity) {
        activity = classifyactivity;
    }

    @Override
    public void onClick(View view) {
        NetWorkSetActivity.open(activity);
    }
}
