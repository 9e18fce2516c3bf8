/*
 * Lists the games of one category: start puts the category id and title into the intent, and
 * onCreate reads them, attaches a GameListAdapter and starts a header refresh. loadGameList
 * fetches that category through ApiClient with a GameDetailListCallback, and onResume reloads
 * installed packages, then redraws the list so each row's isInstalled check uses the new list.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class GameDatilListActivity extends FinalActivity {

	@ViewInject(id = R.id.pull)
	PullToRefreshView pullRefresh;
	@ViewInject(id = R.id.backTv)
	TextView backText;
	@ViewInject(id = R.id.title)
	TextView titleText;
	@ViewInject(id = R.id.lv)
	ListView listView;
	GameListAdapter adapter;
	public List<String> favorites;
	int gameId;

	public static void start(Context context, int gameId, String title) {
		Intent intent = new Intent(context, GameDatilListActivity.class);
		intent.putExtra("gamesId", gameId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list_activity);
		// A missing extra yields id 0, which loadGameList still sends.
		gameId = getIntent().getIntExtra("gamesId", 0);
		String title = getIntent().getStringExtra("title");
		titleText.setText(title);

		backText.setOnClickListener(new DetailBackClickListener(this));
		pullRefresh.setOnHeaderRefreshListener(new DetailRefreshListener(this));
		adapter = new GameListAdapter(this);
		listView.setAdapter(adapter);
		pullRefresh.startHeaderRefresh();

	}

	@Override
	protected void onResume() {
		super.onResume();
		favorites = AppInstallChecker.getInstalledPackages(GameDatilListActivity.this);
		// Redraws existing rows only; the data itself is not refetched here.
		adapter.notifyDataSetChanged();
	}

	public boolean isInstalled(String packageName) {
		return AppInstallChecker.isInstalled(GameDatilListActivity.this, packageName,
				favorites);
	}

	public void loadGameList() {
		ApiClient.getInstance().getSexGameList(gameId,
				new GameDetailListCallback(this));
	}
}
