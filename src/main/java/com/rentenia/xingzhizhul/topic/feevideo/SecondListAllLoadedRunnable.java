/*
 * Posted by FeeVideoSecondLoadMoreListener when the last page is already loaded: it toasts that
 * all videos are loaded and ends mPullVip's footer refresh, since no page load will.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class SecondListAllLoadedRunnable implements Runnable {
    final FeeVideoSecondLoadMoreListener listener;

    SecondListAllLoadedRunnable(FeeVideoSecondLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("所有视频已加载完");
        listener.activity.mPullVip.onFooterRefreshComplete();
    }
}
