/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, loading the URL from the
 * intent after signing it with buildUrl. buildUrl appends user id, timestamp, client id and an MD5
 * signature unless the URL already contains "&v=", so the two calls made by start and onCreate
 * sign it only once. The back key and the back text share one rule for leaving bean-exchange
 * pages, and updateRightButton stores a URL in the right text view's tag, which onClick then
 * opens.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import config.ServerConfig;
import com.rentenia.xingzhizhul.net.BeanPageUrls;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GameWebViewActivity extends Activity implements View.OnClickListener {
	WebView webView;
	LinearLayout loadingLayout;
	/**
	 * Launch URL read from the intent, already signed by start; compared with the exchange page on
	 * back and reopened in WebViewActivity when leaving it.
	 */
	String url;
	private TextView backText;
	private TextView closeText;

	private TextView rightText;

	public static void start(Context context, String url, String title) {
		Intent intent = new Intent(context, GameWebViewActivity.class);
		// Signing here makes the buildUrl call in onCreate leave the URL unchanged, because the
		// result now contains "&v=".
		url = buildUrl(url);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_webview_activity);
		webView = (WebView) findViewById(R.id.webView);
		backText = (TextView) findViewById(R.id.tvBack);
		closeText = (TextView) findViewById(R.id.closeTV);
		rightText = (TextView) findViewById(R.id.rightTv);
		rightText.setOnClickListener(this);
		backText.setOnClickListener(this);
		closeText.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.llLoading);

		// 去掉滚动条
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		// 设置javaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		// 获取页面控件后，首先拿到该控件的焦点
		webView.requestFocus();

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDomStorageEnabled(true);
		// 8 × 1024 × 1024 = 8,388,608 bytes of application cache.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// 设置js传递
		webView.setWebChromeClient(new GameWebChromeClient(this));
		webView.setWebViewClient(new GameWebViewClient(this));
		TextView tv = (TextView) this.findViewById(R.id.tvTitle);
		tv.setText(getIntent().getStringExtra("title"));
		url = getIntent().getStringExtra("url");
		DebugLog.logDebug("url:" + url);

		// The close text stays visible unless BeanPageUrls reports the URL as a bean page.
		if (!BeanPageUrls.isNotBeanPageUrl(url))
			closeText.setVisibility(View.GONE);
		webView.loadUrl(buildUrl(url));

	}

	public static String buildUrl(String url) {
		// The signature v is the lowercase MD5 of user id, timestamp and ServerConfig.secretKey
		// joined by hyphens, computed even when the URL is returned unchanged.
		String user_id = UserSession.getInstance().getUserId() + "";
		String s = AppUtils.getTimestampCompact();
		String v = AppUtils.md5(user_id + "-" + s + "-" + ServerConfig.secretKey).toLowerCase().toString();

		// Only sign URLs that are not signed yet
		if (url.indexOf("&v=") == -1) {
			if (url.indexOf("?") == -1) {
				url += "?";
			} else {
				url += "&";
			}
			String authorStr = "ssdsd";

			try {
				// If encode throws, the assignment never happens and the URL is returned with only
				// the trailing ? or & added.
				url += "u=" + user_id + "&s=" + s + "&clientId=" + SettingsPrefs.getString2("clientId") + "&v=" + v + "&site=" + URLEncoder.encode(authorStr, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	final void setPageTitle(String title) {
		TextView tv = (TextView) this.findViewById(R.id.tvTitle);
		tv.setText(title);
	}

	protected void onResume() {
		// Calls the page's global onResume function each time the activity resumes.
		webView.loadUrl("javascript:onResume()");
		super.onResume();
	}

	public boolean onKeyDown(int keyCoder, KeyEvent keyEvent) {
		// Other keys return false without calling super, so this method handles only the back key.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCoder == KeyEvent.KEYCODE_BACK) {
			// 如果可以返回，则返回到上一页面

			if (webView.canGoBack()) {
				// Leaving a bean-exchange page closes this screen instead of stepping back; when
				// the launch URL was a different page, that page is first reopened in
				// WebViewActivity.
				if (webView.getUrl().indexOf(BeanPageUrls.beanExchangeUrl) > -1) {
					if (url.indexOf(BeanPageUrls.beanExchangeUrl) < 0) {
						WebViewActivity.launchWithTitle(this, url, "");
					}
					finish();
				} else {
					webView.goBack();
				}
			} else {
				finish();
			}

			return true; // 已处理
		} else
			return false;
	}

	protected void onDestroy() {
		super.onDestroy();

		webView.clearFormData();
		webView.clearView();
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			// Same rule as the back key in onKeyDown; a change here needs the same change there.
			if (webView.canGoBack()) {
				if (webView.getUrl().indexOf(BeanPageUrls.beanExchangeUrl) > -1) {
					if (url.indexOf(BeanPageUrls.beanExchangeUrl) < 0) {
						WebViewActivity.launchWithTitle(this, url, "");
					}
					finish();
				} else {
					webView.goBack();
				}
			} else {
				finish();
			}
			break;
		case R.id.closeTV:
			finish();
			break;
		case R.id.rightTv:
			try {
				// The tag comes from updateRightButton; this local shadows the url field.
				String url = (String) v.getTag();
				if (TextUtils.isEmpty(url)) {
					return;
				} else {
					if (url.startsWith("http://")) {
						webView.loadUrl(buildUrl(url));
					} else {
						UrlHandler.routeWithFallback(this, url);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * An empty page URL, or one matching neither myBeanUrl nor levelUrl, hides the button;
	 * myBeanUrl is checked first, so a URL containing both gets the bean detail link.
	 */
	public void updateRightButton(String url) {
		if (TextUtils.isEmpty(url)) {
			rightText.setVisibility(View.GONE);
		} else {
			if (url.indexOf(BeanPageUrls.myBeanUrl) > -1) {
				rightText.setVisibility(View.VISIBLE);
				rightText.setTag(BeanPageUrls.beanDetailUrl);
				rightText.setText("明细");
			} else if (url.indexOf(BeanPageUrls.levelUrl) > -1) {
				rightText.setVisibility(View.VISIBLE);
				rightText.setTag(BeanPageUrls.expDetailUrl);
				rightText.setText("明细");
			} else {
				rightText.setVisibility(View.GONE);
			}
		}
	}
}
