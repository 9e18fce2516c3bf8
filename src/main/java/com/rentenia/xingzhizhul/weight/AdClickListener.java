/*
 * Click handler for one ad entry: opens the app named by packet when it is installed, and
 * otherwise asks AdActions to confirm and start the download from downloadUrl and logs a
 * Topic_Game_List_Open stat event with the title.
 */
package com.rentenia.xingzhizhul.weight;

import android.text.TextUtils;
import android.view.View;

import app.download.AdActions;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.net.ApiClient;

class AdClickListener implements View.OnClickListener {
    final WebViewActivity.WebCallback owner;
    final String packet;
    final int adId;
    final String title;
    final String downloadUrl;

    AdClickListener(WebViewActivity.WebCallback callback, String packet,
                    int adId, String title, String downloadUrl) {
        this.owner = callback;
        this.packet = packet;
        this.adId = adId;
        this.title = title;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View view) {
        // Both checks must pass to launch the app, so an empty packet always takes the download
        // path, even if the install check returned true.
        if (this.owner.activity.isAppInstalled(this.packet)
                && !TextUtils.isEmpty(this.packet)) {
            AppInstallChecker.launchApp(this.packet, this.owner.activity);
        } else {
            AdActions.instance.confirmAndStart(this.adId, this.owner.activity,
                    this.downloadUrl, this.title, this.packet);
            ApiClient.getInstance().logStatEvent("Topic_Game_List_Open",
                    this.title);
        }

    }
}
