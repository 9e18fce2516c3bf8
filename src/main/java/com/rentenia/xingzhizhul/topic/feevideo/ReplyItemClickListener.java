/*
 * Opens the reply screen for a tapped review, but only once the video counts as played. While
 * detailEntity is loaded and its content isPlayed is not 1, a toast is shown instead.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.review.TopicReplyActivity;
import com.rentenia.xingzhizhul.weight.ToastUtils;

class ReplyItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final FeeVideoDetailActivity activity;

    ReplyItemClickListener(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        try
        {
            // A null detailEntity skips the check and goes straight to the reply screen.
            if(activity.detailEntity != null && activity.detailEntity.getContent().getIsPlayed() != 1)
            {
                ToastUtils.showAppToast("\u8d2d\u4e70\u64ad\u653e\u8be5\u89c6\u9891\u540e\u624d\u80fd\u8bc4\u8bba");
            } else
            {
                // Replies are read at index i - 1, so list position 3 opens replies.get(2).
                // Position 0 gives index -1, and the resulting exception is caught below.
                TopicReplyActivity.launch(activity, activity.videoId, activity.sortMode, activity.reviewAdapter.replies.get(i - 1).getReviewId(), activity.tag, activity.reviewAdapter.replies.get(i - 1).getUserName());
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
