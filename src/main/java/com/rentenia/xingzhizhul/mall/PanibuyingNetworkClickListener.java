/*
 * On click, opens the network settings screen from the panic-buying activity, the same action the
 * mall activity's network listener takes.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

class PanibuyingNetworkClickListener implements View.OnClickListener {
    final PanibuyingActivity activity;

    PanibuyingNetworkClickListener(PanibuyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetWorkSetActivity.open(activity);
    }
}
