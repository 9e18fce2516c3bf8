/*
 * Reloads the list tab in view once payment completes. A pos of 1 starts mPullVip's header
 * refresh, and every other value starts mPullVideo's.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PayRetryCallback
    implements com.rentenia.xingzhizhul.pay.PayDialog.PaymentCallback
{
    final FeeVideoListActivity activity;

    PayRetryCallback(FeeVideoListActivity feevideolistactivity)
    {
        activity = feevideolistactivity;
    }

    @Override
    public void onComplete()
    {
        if(activity.pos == 1)
            activity.mPullVip.startHeaderRefresh();
        else
            activity.mPullVideo.startHeaderRefresh();
    }
}
