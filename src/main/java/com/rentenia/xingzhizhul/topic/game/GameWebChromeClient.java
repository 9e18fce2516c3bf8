/*
 * Passes each page title the WebView reports to the game web activity through setPageTitle, then
 * lets the base client handle it as usual.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameWebChromeClient extends WebChromeClient {
    final GameWebViewActivity activity;

    GameWebChromeClient(GameWebViewActivity gameWebViewActivity) {
        super();
        this.activity = gameWebViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setPageTitle(title);
        super.onReceivedTitle(view, title);
    }

}
