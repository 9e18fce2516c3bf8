/*
 * Runs the discover screen: a ListView whose header holds a paging banner and a menu grid, inside
 * a pull-to-refresh view. onCreate wires the listeners and starts a header refresh. If the cached
 * JSON under "GetRecommendColumn_1_6_0" has code "Success", it fills the screen from that cache at
 * once. parseCachedColumn sets columnData, which bindContent and bindMenus then read, so the order
 * of those calls matters. openLink decides whether a tapped item launches an installed app, starts
 * a download or routes its URL.
 */
package com.rentenia.xingzhizhul.topic;

import app.util.AppInstallChecker;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.download.AdActions;
import app.util.AppUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.weight.UrlHandler;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.MyCardActivity;
import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;
import com.rentenia.xingzhizhul.mine.msg.MsgBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.NestGridView;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.TopicAdvertisementLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页面
 * 
 */
public class TopicIndexActivity extends MsgBaseActivity implements
		View.OnClickListener,ReceiverFront.ConnectivityListener {
	TopicIndexCoulumEntiy columnData = null;
	List<TopicCatsEntity> contentList = null;

	TopicAdvertisementLayout bannerLayout;
	@ViewInject(id = R.id.topic_index_listView_list)
	private ListView listView;

	private TopicIndexAdapter listAdapter = null;
	TopicMenuAdapter menuAdapter = null;
	private View headerView;
	/**
	 * Package names loaded once in onCreate; isWhiteListed checks names against this list.
	 */
	public List<String> urlWhiteList;

	PullToRefreshView refreshView;
	private LinearLayout networkLayout;
	private NestGridView menuGrid;

	@ViewInject(id = R.id.mineMsgIv)
	private ImageView msgIcon;

	/**
	 * Points at the most recently created instance, set in onCreate.
	 */
	public static Activity instance;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qiandao:
			// The date is stored before the login check, so every tap records it whether or not
			// the user is logged in.
			SettingsPrefs.putString("signTag", AppUtils.getDateString());
			if (!UserSession.getInstance().isLoggedIn()) {// 未登录
				LoginActivity.launch(this);
				StatService.onEvent(this, "1004", "pass", 1);
				StatService.onEvent(this, "1004", "eventLabel", 1);
			} else {
				StatService.onEvent(this, "1003", "pass", 1);
				StatService.onEvent(this, "1003", "eventLabel", 1);
				MyCardActivity.start(this);
			}
			break;
		case R.id.mineMsgIv:
			StatService.onEvent(this, "3003", "pass", 1);
			StatService.onEvent(this, "3003", "eventLabel", 1);
			if (!UserSession.getInstance().isLoggedIn()) {// 未登录
				LoginActivity.launch(this);
			} else {
				MyHomepageActivity.start(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Paired with the unregister in onDestroy under the same key.
		ReceiverFront.register("topicIndex", this);
		urlWhiteList = AppInstallChecker.getInstalledPackages(this);

		StatService.onEvent(this, "3002", "pass", 1);
		StatService.onEvent(this, "3002", "eventLabel", 1);

		setContentView(R.layout.topic_index);

		networkLayout = (LinearLayout) findViewById(R.id.networkLayout);

		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh);
		msgIcon = (ImageView) findViewById(R.id.mineMsgIv);
		msgIcon.setOnClickListener(this);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.topic_index_header, null);
		// Added before setAdapter below; older Android versions reject header views added after an
		// adapter is set.
		listView.addHeaderView(headerView);

		bannerLayout = (TopicAdvertisementLayout) headerView
				.findViewById(R.id.headLayout);// 头部横幅布局
		bannerLayout.setVisibility(View.GONE);

		menuGrid = (NestGridView) headerView.findViewById(R.id.bannergv);
		menuGrid.setVisibility(View.GONE);
		menuAdapter = new TopicMenuAdapter(this);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new TopicIndexItemClickListener(this));

		bannerLayout.setPageClickListener(new TopicAdClickCallback(this));

		listAdapter = new TopicIndexAdapter(this);

		listView.setOnItemClickListener(new TopicIndexCatClickListener(this));

		refreshView.setOnHeaderRefreshListener(new TopicIndexRefreshListener(this));

		listView.setAdapter(listAdapter);
		refreshView.startHeaderRefresh();
		App.logEvent(this, "3001");

		// The cache is parsed here only to check its code; parseCachedColumn parses the same
		// string again with Gson.
		String str = SettingsPrefs.getString2("GetRecommendColumn_1_6_0");
		if (!TextUtils.isEmpty(str)) {
			JSONObject job;
			try {
				job = new JSONObject(str);
				String resultCode = job.getString("code");
				if (TextUtils.equals(resultCode, "Success")) {
					parseCachedColumn();
					bindContent();
					bindMenus();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs even when no cached data was bound.
		listAdapter.sortCats();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ApiClient.getInstance().isNetworkAvailable()) {// 如果没有网络 就向用户提示设置网络
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		// A list that is still empty triggers another refresh each time the screen resumes.
		if (listAdapter.getCount() < 1) {
			refreshView.startHeaderRefresh();
		}
		listAdapter.notifyDataSetChanged();
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		ReceiverFront.unregister("topicIndex");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the exit dialog instead of closing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			DialogManager.showExitDialog(this);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void loadRecommendColumn() {
		// The response is handled by TopicIndexColumnCallback, which receives this activity.
		ApiClient.getInstance().getRecommendColumnV3(
				new TopicIndexColumnCallback(this));
	}

	/**
	 * A parse error, or a null TopHot (Arrays.asList rejects a null array), is swallowed and
	 * leaves the banner hidden. columnData may still have been set by then. setTopics is called
	 * even for an empty list; only the visibility depends on the size.
	 */
	public void parseCachedColumn() {
		String str = SettingsPrefs.getString2("GetRecommendColumn_1_6_0");
		if (!TextUtils.isEmpty(str)) {
			DebugLog.logDebug("返回的数据   str = " + str);
			try {
				Gson gson = new Gson();

				columnData = gson
						.fromJson(str, TopicIndexCoulumEntiy.class);

				List<TopicCatsEntity> colList = new ArrayList<TopicCatsEntity>();
				colList = Arrays.asList(columnData.getTopHot());
				if (colList.size() > 0)
					bannerLayout.setVisibility(View.VISIBLE);
				bannerLayout.setTopics(colList);

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Reads columnData without parsing it, so parseCachedColumn must run first; otherwise the
	 * NullPointerException is caught and printed. If Content is null or empty, contentList keeps
	 * its previous value, and that value goes to setCats.
	 */
	public void bindContent() {
		try {
			if (!TextUtils.isEmpty(SettingsPrefs
					.getString2("GetRecommendColumn_1_6_0"))) {
				TopicCatsEntity[] itemsTmp = columnData.getContent();
				if (itemsTmp != null && itemsTmp.length > 0) {
					contentList = Arrays.asList(itemsTmp);
					if (contentList == null || contentList.size() == 0) {
						listView.setVisibility(View.GONE);
						return;
					}
				}
				listAdapter.setCats(contentList);
				listAdapter.sortCats();
				listAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openLink(String url, String title, String packetName) {
		if (!TextUtils.isEmpty(url)) {
			if(!TextUtils.isEmpty(packetName)){
				if (isWhiteListed(packetName)) {
					AppInstallChecker.launchApp(packetName, this);
				} else {
					if (url.startsWith("http:")) { // 如果下载地址是http: 就走下载流程
						AdActions.instance.confirmDownload(this, url, title, packetName);
					} else {
						UrlHandler.routeWithFallback(this, url.replace(" ", ""));
					}
				}
			}else{
				UrlHandler.routeWithFallback(this, url.replace(" ", ""));
			}
		}
	}

	public boolean isWhiteListed(String packetName) {
		return AppInstallChecker.isInstalled(this, packetName, urlWhiteList);
	}

	@Override
	public void onConnectivityChanged(boolean isConnected) {
		if (isConnected) {
			networkLayout.setVisibility(View.GONE);
		} else {
			networkLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Parses the cache itself when columnData is still null, so it works without
	 * parseCachedColumn. With no cache it returns and leaves the grid as it was. Errors are
	 * swallowed.
	 */
	public void bindMenus() {
		try {
			if (columnData == null) {
				String str = SettingsPrefs
						.getString2("GetRecommendColumn_1_6_0");
				if (!TextUtils.isEmpty(str)) {
					DebugLog.logDebug("返回的数据   str = " + str);
					Gson gson = new Gson();
					columnData = gson
							.fromJson(str, TopicIndexCoulumEntiy.class);
				} else {
					return;
				}
			}
			// The divider follows the grid: both are shown for a non-empty Menus array and both
			// are hidden otherwise.
			TopicCatsEntity[] menusTmp = columnData.getMenus();
			if (menusTmp != null && menusTmp.length > 0) {
				menuGrid.setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.dividerMenus).setVisibility(
						View.VISIBLE);
				menuAdapter.setMenuItems(menusTmp);
			} else {
				menuGrid.setVisibility(View.GONE);
				headerView.findViewById(R.id.dividerMenus).setVisibility(
						View.GONE);
			}
		} catch (Exception e) {
		}

	}
}
