package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * Shows the end-of-list toast, then clears all loaded follow entries.
 */
class NoMoreAttentionRunnable implements Runnable {
    final AttentionLoadMoreListener listener;

    NoMoreAttentionRunnable(AttentionLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showAppToast("没有更多关注了");
        listener.activity.attentionAdapter.clearEntities();
    }
}
