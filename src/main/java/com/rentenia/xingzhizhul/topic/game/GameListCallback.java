/*
 * Handles the main game center reply: ends the pull-to-refresh animation, hands the raw text to
 * the activity to bind, and then stores any non-empty reply under the gameCenterDATA preference
 * key.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

import app.util.SettingsPrefs;

/**
 * 获取游戏列表信息内部类
 * 
 */
class GameListCallback extends AjaxCallBack {
	final GameActivity activity;

	GameListCallback(GameActivity gameActivity) {
		super();
		this.activity = gameActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		handleGameListResponse((String) obj);
	}

	public void handleGameListResponse(String res) {
		super.onSuccess(res);
		activity.pullRefresh.onHeaderRefreshComplete();
		DebugLog.logDebug("游戏中心" + res);

		activity.bindGameCenter(res);
		if (!TextUtils.isEmpty(res)) {
			SettingsPrefs.putString("gameCenterDATA", res);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Failure only stops the refresh animation; the screen keeps what it showed.
		super.onFailure(t, errorNo, strMsg);
		activity.pullRefresh.onHeaderRefreshComplete();
	}
}
