/*
 * Payment callback for FeeVideoListActivity with the same effect as the cancel callback: it starts
 * a header refresh of mPullVip when pos is 1, otherwise of mPullVideo.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.pay.PayDialog;

class FeeVideoPayConfirmListener implements PayDialog.PaymentCallback {
    final FeeVideoListActivity activity;

    FeeVideoPayConfirmListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if (activity.pos == 1) {
            activity.mPullVip.startHeaderRefresh();
        } else {
            activity.mPullVideo.startHeaderRefresh();
        }
    }
}
