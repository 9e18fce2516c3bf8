/*
 * Hides lateLayout once the placeholder player is playing. Otherwise it schedules the layout's
 * hideControlsTask to run two seconds later.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhul.App;

class HideHintRunnable
    implements Runnable
{
    final FeeVideoDetailBodyLayout layout;

    HideHintRunnable(FeeVideoDetailBodyLayout feevideodetailbodylayout)
    {
        layout = feevideodetailbodylayout;
    }

    @Override
    public void run()
    {
        if(layout.placeholder.isPlaying())
        {
            layout.lateLayout.setVisibility(View.GONE);
        } else
        {
            // Removing the task before posting it prevents a second pending copy, so repeated runs
            // restart the 2000 ms delay instead of stacking.
            App.mainHandler.removeCallbacks(layout.hideControlsTask);
            App.mainHandler.postDelayed(layout.hideControlsTask, 2000L);
        }
    }
}
