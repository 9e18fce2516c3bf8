/*
 * Makes every touch on the attached view call showControls on the detail body layout, which brings
 * back its playback controls.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class BodyLayoutTouchListener
    implements android.view.View.OnTouchListener
{
    final FeeVideoDetailBodyLayout layout;

    BodyLayoutTouchListener(FeeVideoDetailBodyLayout feevideodetailbodylayout)
    {
        layout = feevideodetailbodylayout;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        layout.showControls();
        // Returning true consumes the touch, so the view's own touch handling never runs for these
        // events.
        return true;
    }
}
