/*
 * Handles a tap on an ad slot in the video push screen. It takes the recommended entry at the
 * tapped position, removes every space from its URL and routes to that address.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.weight.AdLayout;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;

import com.rentenia.xingzhizhul.weight.UrlHandler;

class AdItemClickListener implements AdLayout.OnAdClickListener {
    final VideoPushActivity activity;

    AdItemClickListener(VideoPushActivity paramVideoPushActivity) {
        this.activity = paramVideoPushActivity;
    }

    @Override
    public void onAdClick(int paramInt) {
        if (this.activity.recommendList != null) {
            AsmTuiJianEntity entity = this.activity.recommendList
                    .get(paramInt);
            // Spaces anywhere in the URL are removed, not only leading or trailing ones.
            String str = entity.url.replace(" ", "");
            UrlHandler.routeWithFallback(this.activity, str);
        }
    }
}
