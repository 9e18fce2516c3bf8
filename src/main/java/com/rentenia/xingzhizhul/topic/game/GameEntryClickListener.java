/*
 * Routes a click on a game entry in priority order: an H5 flag of 1 opens the URL, a non-empty web
 * link opens an in-app web page, an installed package is launched, and otherwise a download is
 * offered and a stat event recorded.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.WebViewActivity;

import app.download.AdActions;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.UrlHandler;

/**
 * 入口游戏点击监听器
 *
 */
class GameEntryClickListener implements View.OnClickListener {
	final GameActivity activity;
	final GameEntys entry;

	GameEntryClickListener(GameActivity gameActivity, GameEntys entry) {
		this.activity = gameActivity;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {

		if (entry.getH5() == 1) {
			UrlHandler.routeWithFallback(activity, entry.getUrl());
		} else if (!TextUtils.isEmpty(entry.getWeb())) {
			WebViewActivity.launchWithTitle(activity, entry.getWeb(), "");
		} else {
			if (activity.isInstalled(entry.getPacket())
					&& !TextUtils.isEmpty(entry.getPacket())) {
				AppInstallChecker.launchApp(entry.getPacket(), activity);
			} else {
				AdActions.instance.confirmDownload(activity,
						entry.getUrl(), entry.getTitle(), entry.getPacket());

				// The stat event carries the entry's URL as its value.
				ApiClient.getInstance().logStatEvent("Topic_Game_List_Open",
						entry.getUrl());
			}
		}
	}
}
