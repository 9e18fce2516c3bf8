/*
 * Drives the game WebView of GameWebViewActivity. Each page start refreshes the activity's right
 * button and shows a spinning loading overlay, and each page finish hides it. Clicked links go to
 * UrlHandler first, and any it does not handle load in the same view. Game-host URLs are rewritten
 * through GameWebViewActivity.buildUrl, and payment URLs load unchanged. A load error covers the
 * page with a network settings view.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.NetworkSettingClickListener;
import com.rentenia.xingzhizhul.weight.UrlHandler;

import java.net.MalformedURLException;
import java.net.URL;

class GameWebViewClient extends WebViewClient {
    final GameWebViewActivity activity;

    GameWebViewClient(GameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {


        activity.updateRightButton(url);

        activity.loadingLayout.setVisibility(View.VISIBLE);
        // Spins the loading image a full turn about its own centre every 1.5 s, repeating forever
        // at constant speed because of the linear interpolator.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500);
        ((ImageView) activity.loadingLayout.findViewById(R.id.loadingImageView)).setAnimation(rotate);
        ((ImageView) activity.loadingLayout.findViewById(R.id.loadingImageView)).startAnimation(rotate);
        try {
            URL u = new URL(url);
            // The host check is a substring test, so any host containing games.example matches.
            // Only the URL handed to super is rewritten here; the page already loading is not
            // reloaded.
            if (u.getHost().indexOf("games.example") > -1) {

                super.onPageStarted(view, GameWebViewActivity.buildUrl(url), favicon);
            } else
                super.onPageStarted(view, url, favicon);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        super.onPageFinished(view, url);

    }

    /**
     * Returns true on every path, so the WebView never loads the URL by itself; any load happens
     * through the explicit loadUrl calls below.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 如果deepLinkURL则自行处理，不通过webView加载
        if (!UrlHandler.handleUrl(activity.webView, activity, url)) {
            // Callback, pay-page and alipay.com URLs load unchanged, even when their host would
            // also pass the games check below.
            if (url.contains("Call_bak_url.aspx") || url.contains("pay/pay.aspx") || url.contains("alipay.com")) {
                view.loadUrl(url);
            } else {
                try {
                    if (new URL(url).getHost().indexOf("games.example") > -1 || (url.indexOf("203.0.113.1:9011") > -1)) {
                        view.loadUrl(GameWebViewActivity.buildUrl(url));
                    } else {
                        view.loadUrl(url);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    view.loadUrl(url);
                }
            }
        }
        return true;
    }

    /**
     * Holds only the most recently inflated error overlay; each error inflates and adds a new one.
     */
    private View errorView;

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Inflated without a parent, so explicit MATCH_PARENT layout params are set before the
        // view is added to the WebView.
        errorView = LayoutInflater.from(activity).inflate(
                R.layout.network_set_view, null);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorView.findViewById(R.id.setBt).setOnClickListener(new NetworkSettingClickListener(activity, activity));

        // The touch listener consumes every touch, so taps never reach the page underneath the
        // overlay.
        errorView.setOnTouchListener(new NetworkSetTouchListener(this));

        view.addView(errorView);
    }

}
