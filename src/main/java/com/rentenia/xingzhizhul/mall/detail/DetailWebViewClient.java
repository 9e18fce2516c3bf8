/*
 * Attaches to a WebView for ProductPicInfoFragment; page-start and page-finish callbacks are
 * overridden with empty bodies, so neither event triggers any action.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    final  ProductPicInfoFragment fragment;

    DetailWebViewClient(ProductPicInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageFinished(WebView view, String s) {
    }

    public void onPageStarted(WebView view, String s, Bitmap bitmap) {
    }
}
