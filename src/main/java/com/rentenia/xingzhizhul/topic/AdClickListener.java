/*
 * Handles a tap on the rotating ad of the topic video screen. It reports the tap to Baidu Mobile
 * Stats and to the app's stat endpoint, then acts on the ad picked by the activity's sequence
 * index. An ad with a package name launches that app when activity.hasPermission passes; otherwise
 * it downloads an .apk link or routes the URL. An ad without a package name always has its URL
 * routed.
 */
package com.rentenia.xingzhizhul.topic;

import app.util.AppInstallChecker;
import android.text.TextUtils;
import android.view.View;

import app.download.AdActions;
import com.rentenia.xingzhizhul.weight.UrlHandler;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.net.ApiClient;

class AdClickListener implements View.OnClickListener {
    final TopicVideoDetailActivity activity;

    AdClickListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        StatService.onEvent(activity, "3029", "pass", 1);
        StatService.onEvent(activity, "3029", "eventLabel", 1);
        // Every ad field is read at activity.sequence, which BannerSwitchRunnable advances, so the
        // tap acts on the ad whose picture is on screen.
        ApiClient.getInstance().logStatEvent("Topic_Detail_Video_AD", activity.adEntities.get(activity.sequence).getPic());
        String url = activity.adEntities.get(activity.sequence).getUrl();
        String packetName = activity.adEntities.get(activity.sequence).getPacketName();
        if (!TextUtils.isEmpty(packetName)) {
            // 已安装则直接打开，否则下载 apk 或打开链接
            if (activity.hasPermission(packetName)) {
                AppInstallChecker.launchApp(packetName, activity);
            } else {
                // Only a URL ending exactly in .apk is downloaded. Spaces are stripped from routed
                // URLs but not from download URLs.
                if (url.endsWith(".apk")) {
                    AdActions.instance.download(activity, url, activity.adEntities.get(activity.sequence).getTitle(), packetName);
                } else {
                    UrlHandler.routeWithFallback(activity, url.replace(" ", ""));
                }
            }
        } else {
            UrlHandler.routeWithFallback(activity, url.replace(" ", ""));
        }
    }
}
