package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

import app.download.AdActions;
import utils.InstalledAppHelper;
import utils.TaskLauncher;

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
        // Unlike the entry listener, the banner has no web-page branch; non-H5 items always use
        // the native app.
        if (entry.getH5() == 1) {
            TaskLauncher.openUrl(activity, entry.getUrl());
        } else {
            if (activity.isInstalled(entry.getPacket())
                    && !TextUtils.isEmpty(entry.getPacket())) {
                InstalledAppHelper.openApp(entry.getPacket(), activity);
            } else {
                AdActions.AppDownloadLauncher.downloadApp(activity,
                        entry.getUrl(), entry.getTitle(), entry.getPacket());

                // Logs the event with the picture value as its argument.
                ApiClient.getInstance().logStatEvent("Topic_Game_List_Open",
                        entry.getPic());
            }
        }
    }
}
