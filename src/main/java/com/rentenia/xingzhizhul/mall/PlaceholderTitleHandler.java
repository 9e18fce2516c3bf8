package com.rentenia.xingzhizhul.mall;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages with what 0 by asking RecommendAdapter to show a placeholder title for the
 * index in arg1; other messages are ignored.
 */
class PlaceholderTitleHandler extends Handler {
    final RecommendAdapter adapter;

    PlaceholderTitleHandler(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            adapter.showPlaceholderTitle(msg.arg1);
        }
    }
}
