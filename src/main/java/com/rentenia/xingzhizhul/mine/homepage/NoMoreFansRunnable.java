package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * Shows the end-of-list toast and ends the footer refresh; the loaded fans entries stay.
 */
class NoMoreFansRunnable implements Runnable {
    final FansLoadMoreListener listener;

    NoMoreFansRunnable(FansLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("没有更多粉丝了");
        listener.activity.fansRefresh.onFooterRefreshComplete();
    }
}
