/*
 * After a payment completes, restarts a header refresh on the list activity: the VIP list when pos
 * is 1, and the video list for any other pos.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PayRefreshCallback
    implements com.rentenia.xingzhizhul.pay.PayDialog.PaymentCallback
{
    final FeeVideoListActivity activity;

    PayRefreshCallback(FeeVideoListActivity feevideolistactivity)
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
