package com.rentenia.xingzhizhul.mall;

import android.os.Handler;
import android.os.Message;

class ProfileLoadCallback extends Handler {
    final RecommendAdapter adapter;

    ProfileLoadCallback(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            adapter.showPlaceholderTitle(msg.arg1);
        }
    }
}
