/*
 * Shows a web page from the Intent's "url" and "title" extras inside a CustomWebView. UrlHandler
 * first gets the chance to handle the URL itself; if it does, the activity finishes at once.
 * Otherwise the URL is loaded with user id, timestamp, client id and a signature appended. Pages
 * can pass download links to WebCallback, which shows a button labelled by whether the named
 * package is installed. The back key walks web history before closing.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import app.util.AppInstallChecker;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import config.ServerConfig;
import com.rentenia.xingzhizhul.user.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * 用于显示Web网页或其他，参数放在Intent的Extra中
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Refreshed in each onResume; null until the first one.
	 */
	public List<String> packageNames;

	/**
	 * Passes the URL unchanged, because parameters are appended in initNetworkLayout. A non-zero
	 * verifyPhoneType shows the verify button.
	 */
	public static void launch(Activity activity, String url, String title, int verifyPhoneType) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("verifyPhoneType", verifyPhoneType);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	/**
	 * Appends parameters here, so the second appendParams in initNetworkLayout returns the URL
	 * untouched because it already contains "&v=".
	 */
	public static void launchWithTitle(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", appendParams(url));
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		// Defaults to 0, which hides the verify button, when the extra is absent, as with
		// launchWithTitle.
		int verifyPhoneType = getIntent().getIntExtra("verifyPhoneType", 0);
		downloadView = (TextView) findViewById(R.id.downloadIv);
		downloadView.setVisibility(View.GONE);
		verifyPhoneView = (TextView) findViewById(R.id.verifyPhoneTv);
		if (verifyPhoneType == 0) {
			verifyPhoneView.setVisibility(View.GONE);
		} else {
			verifyPhoneView.setVisibility(View.VISIBLE);
		}
		verifyPhoneView.setOnClickListener(new VipVerifyClickListener2(this));
		// initWebView must run first, because initNetworkLayout uses the webView field it sets.
		initWebView();
		initNetworkLayout();
	}

	private void initNetworkLayout() {// 设置标题并加载页面

		((TextView)findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));

		String url = getIntent().getStringExtra("url");
		DebugLog.logDebug("url:"+url);

		// If UrlHandler consumes the URL, nothing is loaded and the activity closes.
		if (!UrlHandler.handleUrl(webView.webView, WebViewActivity.this, url)) {
			webView.setWebViewCallback(new WebCallback());
			webView.loadUrl(appendParams(url),false);
			DebugLog.logDebug("url2:"+url);
			// Neither launch nor launchWithTitle sets this extra, so the header stays visible
			// unless another caller adds it.
			boolean notitle = getIntent().getBooleanExtra("noTitle", false);
			if (notitle)
				findViewById(R.id.rlHeader).setVisibility(View.GONE);
		} else {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Clears and destroys the inner WebView after the base teardown to release its content and
		// child views.
		super.onDestroy();
		webView.webView.clearFormData();
		webView.webView.clearView();
		webView.webView.removeAllViews();
		webView.webView.destroy();
	}

	/** 添加公用参数 */
	public static String appendParams(String url) {
		// u is the user id as text, s a compact timestamp, and v the lower-case MD5 of u, s and
		// the server key joined with "-".
		String u = "" + UserSession.getInstance().getUserId();
		String s = AppUtils.getTimestampCompact();
		String v = AppUtils.md5(u + "-" + s + "-" +
				ServerConfig.secretKey).toLowerCase().toString();
		if (url.indexOf("&v=") == -1) {
			if (url.indexOf("?") == -1) {
				url += "?";
			} else {
				url += "&";
			}

			// If building the string throws, url already ends with "?" or "&" and is returned
			// without the parameters.
			try {
				url += "u=" + u + "&s=" + s + "&clientId="
						+ SettingsPrefs.getString2("clientId") + "&v=" + v
						+ "&site=" + URLEncoder.encode("ssdsd", "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	final void showTitle(String title) {
		((TextView) findViewById(R.id.tvTitle)).setText(title);
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		// Wires the back button before the web view is looked up.
		initBackButton();

		webView = ((CustomWebView) findViewById(R.id.webView));
		// 设置客户端
		webView.webView.setWebChromeClient(new TitleChromeClient(this));
	}

	private TextView verifyPhoneView;
	/**
	 * 返回按钮
	 */
	private TextView backView;
	private CustomWebView webView;
	private TextView downloadView;

	/**
	 * 初始化返回按钮
	 */
	private void initBackButton() {
		backView = (TextView) findViewById(R.id.tvBack);
		backView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key: it steps back in web history when possible, otherwise it closes.
		// Other keys return false without calling super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.webView.canGoBack()) {
				webView.webView.goBack();
			} else {
				finish();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:// 返回按钮
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Receives links the CustomWebView hands out and turns them into a download or open button.
	 */
	public class WebCallback implements CustomWebView.WebViewCallback {
		final WebViewActivity activity = WebViewActivity.this;

		@Override
		public void onOverrideUrl(Uri data) {
			try {
				String downloadUrl = data.getQueryParameter("url");
				final String packet = data.getQueryParameter("packet");
				final String title = data.getQueryParameter("title");
				// A link without a "url" parameter has nothing to download and is ignored.
				if (downloadUrl == null) {
					return;
				}
				final String responseUrl = URLDecoder.decode(downloadUrl, "utf-8");
				downloadView.setVisibility(View.VISIBLE);
				// The "open" label needs both a match in the package list from onResume and a
				// non-empty package name; otherwise the download label is shown.
				if (isAppInstalled(packet) && !TextUtils.isEmpty(packet)) {
					downloadView.setText("打开应用");
				} else {
					downloadView.setText("立即下载");
				}

				// A missing, empty or non-numeric AdId falls back to 0, e.g. "abc" makes
				// Integer.valueOf throw and the catch keeps 0.
				int adId = 0;
				try{
					String adIdStr = data.getQueryParameter("AdId");
					adId = TextUtils.isEmpty(adIdStr) ? 0 : Integer
                            .valueOf(adIdStr);
				}catch (Exception e){}

				final int AdId = adId;
				downloadView.setOnClickListener(new AdClickListener(this, packet, AdId, title, responseUrl));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoadFinished() {
			// Hides the button after each finished load, so it shows only from a download link
			// until the next page finishes loading.
			downloadView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// The package list is refreshed before the page's JavaScript onResume hook is called, so
		// apps installed while away are counted.
		packageNames = AppInstallChecker.getInstalledPackages(this);
		webView.webView.loadUrl("javascript:onResume()");
		super.onResume();
	}

	/**
	 * Checks the package name against the list cached in onResume.
	 */
	public boolean isAppInstalled(String packet) {
		return AppInstallChecker.isInstalled(this, packet, packageNames);
	}

}
