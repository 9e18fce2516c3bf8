/*
 * Opens PayActivity when clicked, passing the value 1 and a PayPurchaseCallback so that a
 * completed payment updates the detail activity's user.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhul.pay.PayActivity;

class PayClickListener2
    implements android.view.View.OnClickListener
{
    final FeeVideoDetailActivity activity;

    PayClickListener2(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        PayActivity.startWithCallback(activity, new PayPurchaseCallback(this), 1);
    }
}
