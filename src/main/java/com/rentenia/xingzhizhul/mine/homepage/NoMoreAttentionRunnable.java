package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * Shows the end-of-list toast and ends the footer refresh; the loaded follow entries stay.
 */
class NoMoreAttentionRunnable implements Runnable {
    final AttentionLoadMoreListener listener;

    NoMoreAttentionRunnable(AttentionLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("没有更多关注了");
        listener.activity.attentionRefresh.onFooterRefreshComplete();
    }
}
