/*
 * Forwards each page title reported by the WebView to WebViewActivity.showTitle before the default
 * WebChromeClient handling.
 */
package com.rentenia.xingzhizhul.weight;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    TitleChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        this.activity.showTitle(title);
        super.onReceivedTitle(view, title);
    }
}
