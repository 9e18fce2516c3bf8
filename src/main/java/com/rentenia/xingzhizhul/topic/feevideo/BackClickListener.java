/*
 * Closes the detail activity when the view it is attached to is clicked, and holds nothing except
 * that activity.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{
    final FeeVideoDetailActivity activity;

    BackClickListener(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
