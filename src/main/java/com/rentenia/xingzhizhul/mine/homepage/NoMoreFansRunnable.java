package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * Shows the end-of-list toast, then clears all loaded fans entries.
 */
class NoMoreFansRunnable implements Runnable {
    final FansLoadMoreListener listener;

    NoMoreFansRunnable(FansLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("没有更多粉丝了");
        listener.activity.fansAdapter.clearFans();
    }
}
