/*
 * Routes a click on a game banner to one of three outcomes based on the entry: open its URL as an
 * H5 page, launch the installed app, or offer a download and record a stat event.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

import app.download.AdActions;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.UrlHandler;

/**
 * 入口游戏点击监听器
 *
 */
class GameBannerClickListener implements View.OnClickListener {
    final GameActivity activity;
    final GameEntys entry;

    GameBannerClickListener(GameActivity gameActivity, GameEntys entry) {
        this.activity = gameActivity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Only an H5 value of exactly 1 takes the URL route; any other value is handled as a
        // native app.
        if (entry.getH5() == 1) {
            UrlHandler.routeWithFallback(activity, entry.getUrl());
        } else {
            // An entry with an empty package name never launches here; it falls through to the
            // download prompt, whose stat event carries the picture value.
            if (activity.isInstalled(entry.getPacket())
                    && !TextUtils.isEmpty(entry.getPacket())) {
                AppInstallChecker.launchApp(entry.getPacket(), activity);
            } else {
                AdActions.instance.confirmDownload(activity,
                        entry.getUrl(), entry.getTitle(), entry.getPacket());

                ApiClient.getInstance().logStatEvent("Topic_Game_List_Open",
                        entry.getPic());
            }
        }
    }
}
