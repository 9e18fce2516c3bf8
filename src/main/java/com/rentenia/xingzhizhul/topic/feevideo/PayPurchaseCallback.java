/*
 * On payment completion, sets VIPDays to 1 on the detail entity's user and stores that user back
 * on the entity. Nothing on screen is refreshed here.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PayPurchaseCallback
    implements com.rentenia.xingzhizhul.pay.PayDialog.PaymentCallback
{
    final PayClickListener2 owner;

    PayPurchaseCallback(PayClickListener2 payclicklistener2)
    {
        owner = payclicklistener2;
    }

    @Override
    public void onComplete()
    {
        FeeVideoDetailUserEntiy feevideodetailuserentiy = owner.activity.detailEntity.getUser();
        feevideodetailuserentiy.setVIPDays(1);
        owner.activity.detailEntity.setUser(feevideodetailuserentiy);
    }
}
