/*
 * Posted by FeeVideoThirdLoadMoreListener when the last page is already loaded: it toasts that all
 * videos are loaded and ends mPullVideo's footer refresh, since no page load will.
 */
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
        listener.activity.mPullVideo.onFooterRefreshComplete();
    }
}
