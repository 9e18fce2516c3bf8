/*
 * Relays events from the comment bar to the detail activity. A praise change updates the like
 * count, and a posted comment flags a new reply and refreshes the screen.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.topic.comment_weight.CommentBottomView;

class CommentBottomCallback
    implements CommentBottomView.CommentCallback
{
    final FeeVideoDetailActivity activity;

    CommentBottomCallback(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onPraiseChanged(int i)
    {
        // The shown count is pullCount plus the change. For example, pullCount 10 and i 1 gives
        // 11.
        activity.bodyLayout.setLikeCount(activity.pullCount + i);
    }

    @Override
    public void onCommentSuccess()
    {
        activity.hasNewReply = true;
        activity.onRefresh();
    }
}
