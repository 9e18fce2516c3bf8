/*
 * Handles taps on TopicAdvertisementLayout pages inside FeeVideoListActivity: each tap first
 * reports stat event 5053, then routes the page's scheme URL through UrlHandler if it has one.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.UrlHandler;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.TopicAdvertisementLayout;

class FeeVideoAdClickListener implements TopicAdvertisementLayout.PageClickListener {
    final FeeVideoListActivity activity;

    FeeVideoAdClickListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(int adId, String schemeUrl) {
        App.reportStatEvent(activity, "5053");

        if (!TextUtils.isEmpty(schemeUrl)) {
            // Spaces are stripped before routing; a null or empty URL only reports the event.
            UrlHandler.routeWithFallback(activity, schemeUrl.replace(" ", ""));
        }
    }
}
