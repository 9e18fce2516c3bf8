/*
 * Handles a page tap from a TopicAdvertisementLayout on the fee video list screen by reporting a
 * stat event and then routing the tapped link.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.UrlHandler;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.TopicAdvertisementLayout;

class AdClickCallback
    implements TopicAdvertisementLayout.PageClickListener
{
    final FeeVideoListActivity activity;

    AdClickCallback(FeeVideoListActivity feevideolistactivity)
    {
        activity = feevideolistactivity;
    }

    @Override
    public void onPageClick(int i, String s)
    {
        App.reportStatEvent(activity, "5053");
        // The event is reported even when the link is empty, and only a non-empty link is routed.
        // Every space is removed first, so "a b" becomes "ab".
        if(!TextUtils.isEmpty(s))
        {
            s = s.replace(" ", "");
            UrlHandler.routeWithFallback(activity, s);
        }
    }
}
