/*
 * Click handler for the follow and fans screen that hands off to NetWorkSetActivity.open.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

/**
 * Opens network settings from the static MineAttentionFansActivity.instance.
 */
class NetSetClickListener implements View.OnClickListener {
    final MineAttentionFansActivity activity;

    NetSetClickListener(MineAttentionFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stored activity field is not what gets passed here. The static instance is used even
        // if it differs from that field.
        NetWorkSetActivity.open(MineAttentionFansActivity.instance);
    }
}
