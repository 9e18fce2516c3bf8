/*
 * Opens the network settings screen on click, passing the static MallSportActivity.instance as the
 * context.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

class SetNetworkClickListener implements View.OnClickListener {
    final MallSportActivity activity;

    SetNetworkClickListener(MallSportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NetWorkSetActivity.open(MallSportActivity.instance);
    }
}
