/*
 * Adjusts the detail activity when the video body switches screen mode. With flag true it hides
 * the comment bar and header, stops footer loading and redraws the review list. With flag false it
 * restores those views, clears the replies and reloads from page 1. Both paths then pass the flag
 * to requestComments.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoBodyCallback
    implements com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailBodyLayout.FullScreenListener
{
    final FeeVideoDetailActivity activity;

    FeeVideoBodyCallback(FeeVideoDetailActivity feevideodetailactivity)
    {
        activity = feevideodetailactivity;
    }

    @Override
    public void onScreenChanged(boolean flag)
    {
        try
        {
            if(flag)
            {
                activity.commentBottomView.setVisibility(View.GONE);
                activity.findViewById(R.id.rlHeader).setVisibility(View.GONE);
                activity.reviewAdapter.notifyDataSetChanged();
                activity.pullRefreshView.footerView.setVisibility(View.GONE);
                // Passing null removes the footer listener, so pulling up cannot load more reviews
                // while in this mode.
                activity.pullRefreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) null);
            } else
            {
                activity.commentBottomView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rlHeader).setVisibility(View.VISIBLE);
                activity.pullRefreshView.setOnFooterRefreshListener(activity.refreshListener);
                activity.reviewAdapter.clearReplies();
                activity.loadReviews(1);
            }
            // This call runs only if every step above succeeded, because an exception jumps
            // straight to the catch.
            activity.requestComments(flag);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
