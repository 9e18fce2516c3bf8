/*
 * Routes link strings clicked in a WebView, or passed in by code, to native actions: launching or
 * downloading an app, starting an activity with typed extras, saving goods to the local cart,
 * opening a new web page, dialing, switching the main tab, showing a toast and talking back to the
 * page. handleUrl tests the prefixes in a fixed order and returns true when it took the link,
 * false when nothing matched or parsing threw. routeWithFallback and buildIntent call it with a
 * null WebView and fall back to WebViewActivity when it returns false. Because the scheme checks
 * come first, a scheme link that also contains jump=true is handled by its scheme.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.MainActivity;
import app.download.AdActions;
import app.util.AppInstallChecker;
import app.util.GsonHolder;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlHandler 
{
	/**
	 * 处理下载或跳转链接的点击处理。
	 * 
	 * @param view webview
	 * @param activity context
	 * @param filter 链接的内容
	 * @return 是否处理
	 */
	public static boolean handleUrl(WebView view, Activity activity, String filter) 
	{
		DebugLog.logDebug("filter:" + filter);
		if (filter.startsWith("app://")) 
		{ // 下载app
			AdvertisementEntity entity = new AdvertisementEntity();
			entity.setJumpType(2);
			String urlString = filter.replace("app://", "");
			String[] array = urlString.split("&");
			try
			{
				for (int i = 0; i < array.length; i++) 
				{
					// The limit of 2 keeps any later '=' inside the value; a matched key with no
					// '=' has no ss[1], and the resulting exception makes the method return false.
					String[] ss = array[i].split("=", 2);
					if (ss[0].equals("packet")) 
					{
						entity.setPacket(ss[1]);
					} 
					else if (ss[0].equals("downloadUrl")) 
					{
						entity.setDownloadUrl(URLDecoder.decode(ss[1], "utf-8"));
					} 
					else if (ss[0].equals("title"))
					{
							try {
								entity.setTitle(URLDecoder.decode(ss[1], "utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
					}
					else if (ss[0].equals("AdId"))
					{
						try {
							// A non-numeric AdId is ignored, so the entity keeps whatever id it
							// had by default.
							entity.setAdId(Integer.valueOf(ss[1]));
						} catch (Exception e) {
							
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			// An installed package is launched directly; otherwise the download confirmation gets
			// the ad id, URL, title and package collected above.
			if (isAppInstalled(activity, entity.getPacket())
					&& !TextUtils.isEmpty(entity.getPacket())) 
			{
				AppInstallChecker.launchApp(entity.getPacket(), activity);
			} else {
				AdActions.instance.confirmAndStart(entity.getAdId(), activity, entity.getDownloadUrl(),
						entity.getTitle(), entity.getPacket());
			}
			return true;
		} 
		else if (filter.startsWith("activity://")) 
		{ // 跳转显示某个activity
			// When a page is shown, only pages under the API base URL may start activities; links
			// from other pages are consumed with no action. A null view, as in the programmatic
			// callers, skips this check.
			if (view != null && view.getUrl() != null && !view.getUrl().startsWith(ApiClient.getInstance().getBaseUrl()))
			{ // 只接受本站页面里的链接
				return true;
			}
			Intent intent = new Intent();
			String urlString = filter.replace("activity://", "");
			String[] array = urlString.split("&");
			
			try
			{
				intent.setClassName(activity, array[0]);// 设置Activity的名字
				for (int i = 1; i < array.length; i++) 
				{
					String[] ss = array[i].split("=");
					String key = ss[0];// key
					ss = ss[1].split(">");
					if (ss[0].equals("String")) // 类型
					{
							try {
								intent.putExtra(key, URLDecoder.decode(ss[1],
										"utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
					} 
					else if (ss[0].equals("int")) 
					{
						intent.putExtra(key, Integer.parseInt(ss[1]));
					} 
					else if (ss[0].equals("boolean")) 
					{
						// Any value other than exactly "true" gives false.
						intent.putExtra(key, ss[1].equals("true"));
					}
					else if (ss[0].equals("long")) 
					{
						intent.putExtra(key, Long.parseLong(ss[1]));
					} 
					else if (ss[0].equals("float")) 
					{
						intent.putExtra(key, Float.parseFloat(ss[1]));
					} 
					else if (ss[0].equals("double")) 
					{
						intent.putExtra(key, Double.parseDouble(ss[1]));
					}
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				return false;
			}
			
			activity.startActivity(intent);
			return true;
		} 
		else if (filter.startsWith("shoppingCart://".toLowerCase())
				|| filter.startsWith("shoppingCart://")) 
		{
			// Both replace calls run so either spelling of the prefix is stripped.
			String urlString = filter.replace("shoppingCart://", "").replace(
					"shoppingcart://", "");
			Log.d("shop-car",urlString);
			String[] array = urlString.split("&");
			Log.d("shop-carlength",array.length+"");
			try
			{
				for (int i = 0; i < array.length; i++) 
				{
					String[] ss = array[i].split("=");
					if (ss[0].equals("goods")) 
					{
						try {
							try {
								// The goods value is URL-encoded JSON for a GoodsEntity; it is
								// stored through CartDao and confirmed with a toast, while bad
								// JSON is only logged and the loop goes on.
								String jsonString = URLDecoder.decode(ss[1], "UTF-8");
								GoodsEntity entity = GsonHolder.getGson().fromJson(
										jsonString, GoodsEntity.class);
								CartDao.saveItem(entity);
								ToastUtils.showAppToast("添加购物车成功！");
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}
						} catch (UnsupportedEncodingException e) {
						}
						
					} 
					if ("view".equals(ss[0])) 
					{
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return  false;
			}
			return true;
		} 
		else if (filter.startsWith("shoppingBuy://")
				|| filter.startsWith("shoppingBuy://".toLowerCase())) 
		{
			String urlString = filter.replace("shoppingBuy://".toLowerCase(),
					"").replace("shoppingBuy://", "");
			String[] array = urlString.split("&");
			try
			{
				for (int i = 0; i < array.length; i++) 
				{
					String[] ss = array[i].split("=");
					if (ss[0].equals("goods")) 
					{
					} 
					if ("view".equals(ss[0])) 
					{
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		} 
		else if (filter.startsWith("upload://img")) 
		{
			return true;
		} 
		else if (filter.startsWith("sendMsg://")
				|| filter.startsWith("sendMsg://".toLowerCase())) 
		{
			String urlString = filter.replace("sendMsg://", "");
			urlString = urlString.replace("sendMsg://".toLowerCase(), "");
			String[] array = urlString.split("&");
			int userId;
			boolean response = false;
			String message = "";
			try
			{
				for (int i = 0; i < array.length; i++) {
					String[] ss = array[i].split("=");
					if (ss[0].equals("userId")) 
					{
						userId = Integer.parseInt(ss[1]);
					} 
					else if (ss[0].equals("msg")) 
					{
						message = ss[1];
					} 
					else if (ss[0].equals("recode")) 
					{
						response = "true".equals(ss[1]) ;
					}
					
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		} 
		else if (filter.indexOf("jump=true") >= 0
				&& filter.indexOf("noTitle=true") == -1)
		{//开一个网页
			Log.d("jump1",filter);
			// The new page opens on BaseActivity.currentActivity rather than the activity
			// argument, with an empty title; jump=true is rewritten so the new URL no longer
			// matches these two branches if it is routed here again.
			WebViewActivity.launchWithTitle(BaseActivity.currentActivity, filter.replace("jump=true", "jump=false"), "");
			return true;
		} 
		else if (filter.indexOf("jump=true") >= 0
				&& filter.indexOf("noTitle=true") >= 0) 
		{//开一个网页，有title
			Log.d("jump2",filter);
			// The same as the branch above, but the page gets a fixed detail title.
			WebViewActivity.launchWithTitle(BaseActivity.currentActivity,
					filter.replace("jump=true", "jump=false"), "图文详情");
			return true;
		} 
		else if (filter.startsWith("get://shoppingCartNum")) 
		{
			if (view != null) {
				// Sends the number of stored cart entries back by calling the page's JavaScript
				// function shoppingCartNum.
				view.loadUrl("javascript:shoppingCartNum(" + CartDao.countAll() + ");");
			}
			return true;
		} 
		else if (filter.startsWith("close://me")) 
		{
			return true;
		} 
		else if (filter.startsWith("webview://clearHistory")) 
		{ // 清空历史页面
			if (view != null) {
				view.clearHistory();
			}
			return true;
		} 
		else if (filter.startsWith("tel:"))
		{
			Uri uri = Uri.parse(filter);
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			activity.startActivity(intent);
			return true;
		} else if (filter.startsWith("tab://")) 
		{
			if (MainActivity.instance != null)
			{
				String urlString = filter.replace("tab://", "");
				String[] array = urlString.split("&");
								
				for (int i = 1; i < array.length; i++) 
				{
					String[] ss = array[i].split("=");
					String key = ss[0];// key
					ss = ss[1].split(">");
					
					if (ss[0].equals("int") && key.equals("goto")) 
					{
						int tabIndex = Integer.parseInt(ss[1]);
						MainActivity.instance.selectTab(tabIndex);;
					}
				}
			} 
			else
			{
				MainActivity.start(activity);
			}
			
			// The calling activity is finished whether the tab was switched or MainActivity was
			// started.
			activity.finish();
			return true;
		}else if (filter.startsWith("toast://")) {
			String urlString = filter.replace("toast://", "");
				try {
					// Everything after the prefix is URL-decoded and shown as the toast text.
					String jsonString = URLDecoder.decode(urlString, "utf-8");
					ToastUtils.showAppToast(jsonString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 
			return true;
		}
		
		// Unmatched links return false so the caller can load them as normal pages.
		return false;
	}

	public static void routeWithFallback(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A non-Activity context borrows the current activity for handleUrl, while the fallback
		// page is still launched from the given context.
		Activity activity = context instanceof Activity ? (Activity) context : BaseActivity.currentActivity;
		if (!handleUrl(null, activity, url)) {
			WebViewActivity.launchWithTitle(context, url, "");
		}
	}

	public static Intent buildIntent(Context context, String url, String title) {
		// A handled URL has already run its side effect and yields null, so callers must check for
		// null before starting the intent; non-Activity contexts never reach handleUrl and always
		// get a WebViewActivity intent.
		if (context instanceof Activity && handleUrl(null, (Activity) context, url)) {
			return null;
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		return intent;
	}

	/**
	 * 是否安装了某个app
	 */
	public static boolean isAppInstalled(Context context, String packageName) 
	{
		// The installed package list is fetched again on each call.
		return AppInstallChecker.isInstalled(context, packageName,
				AppInstallChecker.getInstalledPackages(context));
	}
}
