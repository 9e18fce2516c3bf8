/*
 * Handles a tap on the banner image. It reads the banner at the activity's currentIndex, routes to
 * its link URL and logs a stat event carrying that banner's picture address.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.weight.UrlHandler;

import com.rentenia.xingzhizhul.net.ApiClient;

class PictureAdClickListener implements View.OnClickListener {
    final PictureBannerCallback owner;

    PictureAdClickListener(PictureBannerCallback paramPictureBannerCallback) {
        this.owner = paramPictureBannerCallback;
    }

    @Override
    public void onClick(View paramView) {
        String pic =owner.activity.banners
                .get(owner.activity.currentIndex).getUrl();
        UrlHandler.routeWithFallback(
                this.owner.activity,
                pic);
        // The event records the picture address, not the link, and reads the same currentIndex as
        // the routing call above.
        ApiClient.getInstance().logStatEvent("Topic_Detail_ViewPic_AD",
                owner.activity.banners
                        .get(owner.activity.currentIndex).getPic());
    }

}
