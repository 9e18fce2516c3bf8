/*
 * Closes the comment bar's panels as soon as a finger first touches the attached view.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.MotionEvent;
import android.view.View;

class TouchCollapseListener
    implements android.view.View.OnTouchListener
{
    final FeeVideoDetailActivity activity;

    TouchCollapseListener(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
            activity.commentBottomView.closePanels();
        // Returning false leaves every event unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }
}
