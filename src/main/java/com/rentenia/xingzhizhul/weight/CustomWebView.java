/*
 * Wraps a WebView and a loading layout, configuring scripts, storage, cookies and clients before
 * any page loads. init inflates the layout and sets this up; loadUrl picks layout or zoom settings
 * from the URL, then passes it through appendParams before loading it. appendParams adds the user
 * id, a timestamp and an md5 signature of both with a key from ServerConfig, plus channel,
 * platform and site parameters, unless the URL already contains a v parameter.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;

import config.ServerConfig;
import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomWebView extends RelativeLayout {

	LinearLayout loadingView;

	private static final String CACHE_PATH = "/rentenia/webcache";

	public interface WebViewCallback {
		public void onOverrideUrl(Uri url);
		public void onLoadFinished();
	}


	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomWebView(Context context) {
		super(context);
		init(context);
	}

	public void loadUrl(String url){
		loadUrl(url, true);
	}

	public void loadUrl(String url, boolean zoomable) {
		try {
			// A URL containing zoom=true switches to single-column layout; any other URL turns off
			// zoom support and the wide viewport.
			if(url.indexOf("zoom=true")>=0) {
				webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
			else {
				webView.getSettings().setSupportZoom(false);
				webView.getSettings().setUseWideViewPort(false);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		DebugLog.logDebug("loadUrl:" + url);
		url = appendParams(url);
		webView.loadUrl(url);
	}

	public WebView webView;

	public void setWebViewCallback(WebViewCallback _callback){
		callback = _callback;
	}

	public WebViewCallback callback;

	@SuppressLint("SetJavaScriptEnabled")
	public void init(final Context context){
		// In edit mode nothing is inflated and webView stays null.
		if (!this.isInEditMode()) {
			LayoutInflater mInflater =  LayoutInflater.from(context);
			addView(mInflater.inflate(R.layout.custom_web_view, null));
			webView = (WebView) findViewById(R.id.web);

			// createInstance must run before getInstance is used.
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().sync();


			loadingView = (LinearLayout) findViewById(R.id.llLoading);

			WebSettings settings = webView.getSettings();
			settings.setBuiltInZoomControls(false);
			settings.setJavaScriptEnabled(true);
			settings.setPluginState(WebSettings.PluginState.ON);

			settings.setJavaScriptCanOpenWindowsAutomatically(true);


			webView.setWebChromeClient(new WebChromeClient());
			settings.setJavaScriptEnabled(true);
			// 设置允许访问文件数据
			settings.setAllowFileAccess(true);

			// 开启database存储api
			settings.setDatabaseEnabled(true);
			// Database storage goes to an app-private directory named database obtained through
			// App.
			String dir = App.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
			settings.setDatabasePath(dir);
			//开启localStorage存储api
			settings.setDomStorageEnabled(true);
			settings.setGeolocationEnabled(true);

			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.loading));

			webView.setWebViewClient(new CustomWebViewClient(this));
		}
	}

	/**
	 * v is the lowercase md5 of the string u-s-key, for example 42-<timestamp>-<key> for user id
	 * 42.
	 */
	public static String appendParams(String url) {
		String u = UserSession.getInstance().getUserId() + "";
		String s = AppUtils.getTimestampCompact();
		String v = AppUtils.md5(u + "-" + s + "-" + ServerConfig.secretKey).toLowerCase()
				.toString();
		// The &v= check keeps an already signed URL from getting a second set of parameters;
		// otherwise page.html gets ?u=... and page.html?a=1 gets &u=....
		if (url.indexOf("&v=") == -1) {
			if (url.indexOf("?") == -1) {
				url = url + "?";
			} else {
				url = url + "&";
			}
			try{
				// Only the site value is URL-encoded; if encoding fails, the error is printed and
				// the URL keeps its trailing ? or &.
				url = url + "u=" + u + "&s=" + s + "&v=" + v+"&installedSource="+ApiClient.channel+"&baidusource=xingzhizhu&platform=android&site="+ URLEncoder.encode("sdsd","utf-8");
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return url;
	}
}
