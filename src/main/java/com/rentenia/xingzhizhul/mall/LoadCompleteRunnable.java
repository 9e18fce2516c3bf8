/*
 * Ends the footer refresh animation and shows the all-goods-loaded toast only when the activity's
 * refreshCount is 0, then counts the run.
 */
package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class LoadCompleteRunnable implements Runnable {
    final PanibuyingActivity activity;

    LoadCompleteRunnable(PanibuyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView.onFooterRefreshComplete();
        // When refreshCount is 0 the toast shows; the increment after it keeps later runs silent
        // unless the activity resets the count.
        if (activity.refreshCount == 0) {
            ToastUtils.showAppToast("商品已加载完");
        }
        activity.refreshCount++;
    }
}
