package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class ThirdListAllLoadedRunnable implements Runnable {
    final FeeVideoThirdLoadMoreListener listener;

    ThirdListAllLoadedRunnable(FeeVideoThirdLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("所有视频已加载完");
        // This ends the footer on secondRefreshView.
        listener.activity.secondRefreshView.finishFooterLoading();
    }
}
