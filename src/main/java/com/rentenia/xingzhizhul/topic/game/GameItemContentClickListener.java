/*
 * Handles a click on a detail list row body, taking the first match of: H5 flag 1 opens the URL, a
 * non-empty web link opens WebViewActivity with an empty title, an installed non-empty package is
 * launched, and anything else gets a download prompt.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.weight.WebViewActivity;

import app.download.AdActions;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.UrlHandler;

class GameItemContentClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final GameEntys entry;

    GameItemContentClickListener(GameListAdapter gameListAdapter,
                                 GameEntys entry) {
        adapter = gameListAdapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (entry.getH5() == 1) {
            UrlHandler.routeWithFallback(adapter.activity, entry.getUrl());
        } else if (!TextUtils.isEmpty(entry.getWeb())) {
            WebViewActivity.launchWithTitle(adapter.activity, entry.getWeb(),
                    "");
        } else {
            // isInstalled runs before the emptiness test, so it is called even for an empty
            // package name; such entries then take the download branch.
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
