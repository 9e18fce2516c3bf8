/*
 * Starts the layout's placeholder player on the layout's videoUrl, which is read when the task
 * runs rather than when it is posted.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class RefreshRunnable
    implements Runnable
{
    final FeeVideoDetailBodyLayout layout;

    RefreshRunnable(FeeVideoDetailBodyLayout feevideodetailbodylayout)
    {
        layout = feevideodetailbodylayout;
    }

    @Override
    public void run()
    {
        layout.placeholder.playUrl(layout.videoUrl);
    }
}
