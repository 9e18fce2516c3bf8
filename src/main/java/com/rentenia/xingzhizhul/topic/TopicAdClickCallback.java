/*
 * Routes a tapped page of the topic index advertisement carousel to its URL with spaces removed.
 * It ignores the page position, and it ignores any null or empty URL.
 */
package com.rentenia.xingzhizhul.topic;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhul.weight.TopicAdvertisementLayout;

class TopicAdClickCallback implements TopicAdvertisementLayout.PageClickListener {
    @Override
    public void onPageClick(int pos, String url) {
        if ((!TextUtils.isEmpty(url))) {
            UrlHandler.routeWithFallback(this.activity, url.replace(" ", ""));
        }
    }

  final TopicIndexActivity activity;

  TopicAdClickCallback(TopicIndexActivity activity) {
    this.activity = activity;
  }
}
