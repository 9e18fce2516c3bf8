/*
 * Payment callback created by BuyVideoCallback. When the pay dialog completes, it asks the owning
 * body layout to play the video.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PayCancelCallback
    implements com.rentenia.xingzhizhul.pay.PayDialog.PaymentCallback
{
    final BuyVideoCallback owner;

    PayCancelCallback(BuyVideoCallback buyvideocallback)
    {
        owner = buyvideocallback;
    }

    @Override
    public void onComplete()
    {
        owner.layout.playVideo();
    }
}
