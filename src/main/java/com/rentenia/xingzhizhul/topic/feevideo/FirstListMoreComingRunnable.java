package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class FirstListMoreComingRunnable implements Runnable {
    final FeeVideoFirstLoadMoreListener listener;

    FirstListMoreComingRunnable(FeeVideoFirstLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("更多美女请期待");
        // Clears the footer spinner on mPullAllUser, since no page load will do it.
        listener.activity.mPullAllUser.onFooterRefreshComplete();
    }
}
