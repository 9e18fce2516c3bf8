/*
 * Drives a CustomWebView's page loading: a spinning indicator shows while a page loads and hides
 * when loading finishes. Every link the page navigates to is routed by hand: apk-scheme callbacks
 * go to the owner, http .apk links start a download, and the rest go to UrlHandler and then back
 * into the WebView. A load error lays an error overlay over the view, and the next navigation
 * removes it.
 */
package com.rentenia.xingzhizhul.weight;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.download.AdActions;
import app.util.AppUtils;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;

class CustomWebViewClient extends WebViewClient {
	/**
	 * The most recently inflated error overlay, kept so that the next overridden navigation can
	 * remove it from the WebView.
	 */
	private View errorView;
	final CustomWebView owner;

	CustomWebViewClient(CustomWebView webView2) {
		owner = webView2;
	}

	/**
	 * 页面开始加载时调用
	 **/
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.loadingView.setVisibility(View.VISIBLE);
		// Spins the loading image about its own center, one full turn every 1.5 seconds, repeating
		// until the view is hidden.
		Animation anim = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1500);
		((ImageView) owner.loadingView.findViewById(R.id.loadingImageView))
				.setAnimation(anim);
		((ImageView) owner.loadingView.findViewById(R.id.loadingImageView))
				.startAnimation(anim);
		// The superclass receives the URL with CustomWebView's extra parameters appended, not the
		// raw URL.
		super.onPageStarted(view, CustomWebView.appendParams(url), favicon);
	}

	/**
	 * 页面加载完成时调用
	 **/
	@Override
	public void onPageFinished(WebView view, String url) {
		owner.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		DebugLog.logDebug("url:" + url);
		Uri uri = Uri.parse(url);
		if (uri.getScheme().equals("apk") && uri.getHost().equals("packet.url.title")) {
			if (owner.callback != null)
				owner.callback.onOverrideUrl(uri);
		} else {
			if (owner.callback != null)
				owner.callback.onLoadFinished();
			
			// Only plain http links ending in .apk go to the download flow, keyed by a compact
			// timestamp; https .apk links fall through to normal loading.
			if (url.endsWith(".apk") && url.startsWith("http:")) {
				String key = String.valueOf(AppUtils.getTimestampCompact());
				String name = "aaaa";
				AdActions.instance.confirmAndStart(0, owner.getContext(), url, key, name);
			} else {
				//加载新页面之前移除错误提示界面
				if (errorView != null) {
					view.removeView(errorView);
				}
				// 处理url
				if (!UrlHandler.handleUrl(owner.webView, BaseActivity.currentActivity,url)) {
					// Payment-related URLs and links to other hosts load unchanged; only links on
					// the same host as the first history entry get the extra parameters.
					if (!url.contains("Call_bak_url.aspx") && !url.contains("pay/pay.aspx") && !url.contains("alipay.com")
							&& isFirstPartyUrl(owner.webView, url)) {
						owner.webView.loadUrl(CustomWebView.appendParams(url));
					}
					else {
						owner.webView.loadUrl(url);
					}
				}
			}
		}
		// Returns true in every case, so the WebView never loads the URL by itself; each branch
		// above either handles the URL or calls loadUrl.
		return true;
	}

	/**
	 * Compares hosts case-insensitively against the first back-forward entry; an empty history, or
	 * a first entry with no host, counts as a different host.
	 */
	private static boolean isFirstPartyUrl(WebView view, String url) {
		WebBackForwardList list = view.copyBackForwardList();
		if (list.getSize() == 0) {
			return false;
		}
		String home = Uri.parse(list.getItemAtIndex(0).getUrl()).getHost();
		return home != null && home.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		LayoutInflater inflater = LayoutInflater.from(owner.getContext());
		errorView = inflater.inflate(R.layout.network_set_view, null);
		errorView.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
		errorView.findViewById(R.id.setBt).setOnClickListener(new NetworkSetClickListener(this));
		errorView.setOnTouchListener(new ConsumeTouchListener(this));
		view.addView(errorView);
	}

}
