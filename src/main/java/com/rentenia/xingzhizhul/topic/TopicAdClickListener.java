/*
 * Handles a tap on a topic-detail advertisement entry. If the entry's package name is in the body
 * view's keyword list, it launches that app; if the URL ends in ".apk", it downloads it; otherwise
 * it routes the URL with spaces removed. In every case it then logs a "Topic_Detail_LDS" stat
 * event carrying the entry's picture.
 */
package com.rentenia.xingzhizhul.topic;

import app.util.AppInstallChecker;
import android.text.TextUtils;
import android.view.View;

import app.download.AdActions;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhul.net.ApiClient;

class TopicAdClickListener implements View.OnClickListener {
    final TopicDetailBodyView bodyView;
    final TopicCatsEntity entity;

    TopicAdClickListener(TopicDetailBodyView view, TopicCatsEntity entity) {
        bodyView = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        String url = entity.getUrl();
        String pack = entity.getPacketName();
        if (!TextUtils.isEmpty(pack)) {
            if (bodyView.isInKeywordList(entity.getPacketName())) {
                AppInstallChecker.launchApp(pack, bodyView.getContext());
            } else {
                // Reached only when the package is non-empty and not in the keyword list; an
                // ".apk" link goes to the downloader with the entry's title and package name.
                if (url.endsWith(".apk")) {
                    AdActions.instance.download(bodyView.getContext(), url, entity.getTitle(), pack);
                } else {
                    UrlHandler.routeWithFallback(bodyView.getContext(), url.replace(" ", ""));
                }
            }
        } else {
            UrlHandler.routeWithFallback(bodyView.getContext(), url.replace(" ", ""));
        }
        ApiClient.getInstance().logStatEvent("Topic_Detail_LDS", entity.getPic());
    }
}
