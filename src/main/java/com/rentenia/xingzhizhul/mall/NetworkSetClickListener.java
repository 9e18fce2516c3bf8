package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

/**
 * On click, opens the network settings screen from RecommProList.
 */
class NetworkSetClickListener implements View.OnClickListener {
    final RecommProList activity;

    NetworkSetClickListener(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetWorkSetActivity.open(activity);
    }
}
