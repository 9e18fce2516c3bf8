/*
 * Payment callback for FeeVideoListActivity: on completion it starts a header refresh of mPullVip
 * when pos is 1 and of mPullVideo for any other pos.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.pay.PayDialog;

class FeeVideoPayCancelListener implements PayDialog.PaymentCallback {
    final FeeVideoListActivity activity;

    FeeVideoPayCancelListener(FeeVideoListActivity activity) {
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
