package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

/**
 * Opens network settings using the static netSetType.
 */
class NetSetClickListener implements View.OnClickListener {
    final MineAttentionFansActivity activity;

    NetSetClickListener(MineAttentionFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetWorkSetActivity.launch(MineAttentionFansActivity.netSetType);
    }
}
