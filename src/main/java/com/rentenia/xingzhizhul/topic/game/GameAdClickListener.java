/*
 * Handles taps on a game advertisement by cleaning the download URL and routing it through
 * UrlHandler.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.GameAdvertisementLayout;

import com.rentenia.xingzhizhul.weight.UrlHandler;

class GameAdClickListener implements GameAdvertisementLayout.GameAdClickCallback {
    final GameActivity activity;

    GameAdClickListener(GameActivity gameActivity) {
        activity = gameActivity;
    }

    @Override
    public void onAdvertisementClicked(int position, String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = downloadUrl.replace(" ", "");
            UrlHandler.routeWithFallback(activity, downloadUrl);
        }

    }
}
