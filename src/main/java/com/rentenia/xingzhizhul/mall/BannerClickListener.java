/*
 * Routes a tap on the mall home banner to the tapped recommendation's link and records a
 * statistics event with that entry's picture; taps do nothing while the activity's tuijianList is
 * still null.
 */
package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.AdvertisementLayout;

import com.rentenia.xingzhizhul.weight.UrlHandler;

class BannerClickListener implements AdvertisementLayout.OnBannerClickListener {
    final MallActivity activity;

    BannerClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        if (activity.tuijianList != null) {
            // Spaces are stripped from the link before routing, so "a b" becomes "ab". The
            // position must be a valid index into tuijianList.
            String link = activity.tuijianList.get(position).url;
            UrlHandler.routeWithFallback(activity, link.replace(" ", ""));
            ApiClient.getInstance().logStatEvent("Mall_Index_Top_Banner",
                    activity.tuijianList.get(position).pic);
        }
    }
}
