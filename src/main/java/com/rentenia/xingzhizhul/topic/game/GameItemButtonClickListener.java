/*
 * Handles the action button on a detail list row: an H5 flag of 1 opens the URL, otherwise the app
 * is launched when installed or a download is confirmed.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import app.download.AdActions;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.UrlHandler;

class GameItemButtonClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final GameEntys entry;

    GameItemButtonClickListener(GameListAdapter gameListAdapter,
                                GameEntys entry) {
        adapter = gameListAdapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Unlike the row body listener, the button ignores the web field, so a web entry that is
        // not H5 still goes to launch or download.
        if (entry.getH5() == 1) {
            UrlHandler.routeWithFallback(adapter.activity, entry.getUrl());
        } else {
            if (adapter.activity.isInstalled(entry.getPacket())
                    && !TextUtils.isEmpty(entry.getPacket())) {
                AppInstallChecker.launchApp(entry.getPacket(),
                        adapter.activity);
            } else {
                AdActions.instance.confirmDownload(adapter.activity,
                        entry.getUrl(), entry.getTitle(), entry.getPacket());
            }
        }
    }
}
