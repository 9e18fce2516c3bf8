/*
 * Game-center screen: JSON, either read from preferences at start-up or handed to bindGameCenter,
 * is parsed by Gson into gameCenter, which drives the advertisement strip and up to three game
 * sections. loadGameCenter asks ApiClient for fresh data through GameListCallback, and the
 * pull-to-refresh listener receives this activity. showItems rebuilds each section's rows with
 * createItemView, which picks each button's style from the H5 flag and from the installed packages
 * cached in favorites. onResume reloads favorites and re-renders gameCenter so the install state
 * shown stays current.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.GameAdvertisementLayout;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class GameActivity extends FinalActivity implements
        View.OnClickListener {
    
	
	@ViewInject(id = R.id.headLayout)
	GameAdvertisementLayout adLayout;
	@ViewInject(id = R.id.h5GameLayout)
	RelativeLayout h5GameLayout;
	@ViewInject(id = R.id.h5GameLL)
	LinearLayout h5GameList;
	@ViewInject(id = R.id.h5GameAllTv)
	TextView h5GameAllText;
	
	@ViewInject(id = R.id.jxGameLayout)
	RelativeLayout jxGameLayout;
	@ViewInject(id = R.id.jxGameLL)
	LinearLayout jxGameList;
	@ViewInject(id = R.id.jxGameAllTv)
	TextView jxGameAllText;

	@ViewInject(id = R.id.qwGameLayout)
	RelativeLayout qwGameLayout;
	@ViewInject(id = R.id.qwGameLL)
	LinearLayout qwGameList;
	@ViewInject(id = R.id.qwGameAllTv)
	TextView qwGameAllText;
	
	@ViewInject(id = R.id.moreIv1)
	ImageView moreIcon1;
	@ViewInject(id = R.id.moreIv2)
	ImageView moreIcon2;
	@ViewInject(id = R.id.moreIv3)
	ImageView moreIcon3;
	
	@ViewInject(id = R.id.h5GameTv)
	TextView h5GameTitle;
	@ViewInject(id = R.id.jxGameTv)
	TextView jxGameTitle;
	@ViewInject(id = R.id.qwGameTv)
	TextView qwGameTitle;
	@ViewInject(id = R.id.backTv)
	TextView backText;
	
	@ViewInject(id = R.id.pull)
	PullToRefreshView pullRefresh;
	
	/**
	 * Installed package names, reloaded in each onResume and passed to AppInstallChecker by
	 * isInstalled; still null while onCreate binds the stored JSON, because onResume runs after
	 * onCreate.
	 */
	public List<String> favorites;
	/**
	 * Last Gson result from bindGameCenter; while it is null, onResume skips re-rendering.
	 */
	GameCenterEntity gameCenter = null;

    /**
     * 启动页面
     * 
     * @param context
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, GameActivity.class);
        context.startActivity(intent);
    }

    @Override
	public void onClick(View v) {
		// Section titles and their arrow icons reuse the section's "all" text click, whose
		// listener showItems installs; until showItems reaches that section no listener is set, so
		// the click has no effect. Any other registered view, here only the back text, closes the
		// screen.
		switch (v.getId()) {
		case R.id.h5GameTv:
			h5GameAllText.performClick();
			break;
		case R.id.moreIv1:
			h5GameAllText.performClick();
			break;

		case R.id.jxGameTv:
			jxGameAllText.performClick();
			break;
		case R.id.moreIv2:
			jxGameAllText.performClick();
			break;

		case R.id.qwGameTv:
			qwGameAllText.performClick();
			break;
		case R.id.moreIv3:
			qwGameAllText.performClick();
			break;

		default:
			finish();
			break;
		}
	}

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);

        // Sections start hidden; showItems reveals only those the response supplies.
        h5GameLayout.setVisibility(View.GONE);
        jxGameLayout.setVisibility(View.GONE);
        qwGameLayout.setVisibility(View.GONE);

        moreIcon1.setOnClickListener(this);
        moreIcon2.setOnClickListener(this);
        moreIcon3.setOnClickListener(this);
        h5GameTitle.setOnClickListener(this);
        jxGameTitle.setOnClickListener(this);
        qwGameTitle.setOnClickListener(this);
        backText.setOnClickListener(this);

        adLayout.setAdvertisementListener(new GameAdClickListener(this));
        
        pullRefresh.setOnHeaderRefreshListener(new GameRefreshListener(this));
        pullRefresh.startHeaderRefresh();
        
        // An empty stored value is ignored by bindGameCenter, leaving every section hidden.
        bindGameCenter(SettingsPrefs.getString2("gameCenterDATA"));
        
        
    }

    /**
     * 请求游戏中心内容
     */
	public void loadGameCenter() {
		// Response handling lives in GameListCallback, which is given this activity.
		ApiClient.getInstance().getSexGame(new GameListCallback(this));
	}
	
	/**
	 * 绑定数据源
	 * @param responseString json内容
	 */
	public void bindGameCenter(String responseString) {
		// Null or empty input is ignored, leaving the current views as they are.
		if (!TextUtils.isEmpty(responseString)) {
			try {
				// Any exception from parsing or binding is swallowed by the catch below, so a
				// failure leaves whatever was already bound, with no message.
				Gson gson = new Gson();
				gameCenter = gson.fromJson(responseString,
						GameCenterEntity.class);
				// Gson returns null for JSON such as the literal null; only then is the "暂无数据"
				// toast shown.
				if (gameCenter == null) {
					ToastUtils.showAppToast("暂无数据");
				} else {
					showItems(gameCenter);
					List<TopicCatsEntity> list = new ArrayList<TopicCatsEntity>();
					list = Arrays.asList(gameCenter.getAD());
					// The ad strip is shown only when the AD array has entries, but setTopics
					// receives the list either way.
					if (list.size() > 0) {
						adLayout.setVisibility(View.VISIBLE);
					} else {
						adLayout.setVisibility(View.GONE);
					}
					adLayout.setTopics(list);
					
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 绑定游戏数据源
	 * @param gameCenterEntity
	 */
	public void showItems(GameCenterEntity gameCenterEntity) {
		// Array position, not Id, picks the section: index 0 fills the h5 section, 1 the jx
		// section, 2 the qw section, and later entries are ignored.
		GameItemEntity[] gameItems = gameCenterEntity.getItems();
		if (gameItems != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			// Each case hides the sections after it, so a shorter array leaves them hidden: with
			// two entries, h5 and jx show and qw stays gone.
			for (int i = 0; i < gameItems.length; i++) {
				switch (i) {
				case 0:
					h5GameLayout.setVisibility(View.VISIBLE);
					jxGameLayout.setVisibility(View.GONE);
					qwGameLayout.setVisibility(View.GONE);
					// Clearing first keeps repeated calls, such as the one from onResume, from
					// appending duplicate rows.
					h5GameList.removeAllViews();
					GameEntys[] items = gameItems[i].getItems();
					h5GameTitle.setText(gameItems[0].getTitle());
					// The listener receives the whole array, not only this entry.
					h5GameAllText.setOnClickListener(new FirstGameClickListener(this, gameItems));
					for (GameEntys game : items) {
						h5GameList.addView(createItemView(game, inflater));
					}
					break;
				case 1:
					jxGameLayout.setVisibility(View.VISIBLE);
					qwGameLayout.setVisibility(View.GONE);
					jxGameList.removeAllViews();
					GameEntys[] items1 = gameItems[i].getItems();
					for (GameEntys game : items1) {
						jxGameList.addView(createItemView(game, inflater));
					}
					jxGameTitle.setText(gameItems[1].getTitle());
					jxGameAllText.setOnClickListener(new SecondGameClickListener(this, gameItems));
					break;
				case 2:
					qwGameLayout.setVisibility(View.VISIBLE);
					qwGameList.removeAllViews();
					GameEntys[] items2 = gameItems[i].getItems();
					for (GameEntys focueGame : items2) {
						qwGameList.addView(createItemView(focueGame, inflater));
					}
					qwGameTitle.setText(gameItems[2].getTitle());
					qwGameAllText.setOnClickListener(new ThirdGameClickListener(this, gameItems));
					break;
				}
			}
		}
	}
    
    /**
	 * 显示子项
	 * @param game
	 * @param inflater
	 * @return
	 */
	public View createItemView(GameEntys game, LayoutInflater inflater) {
		
		// Inflated without a parent, so each call returns a new detached row that the caller adds
		// to a section list.
		View rootView = inflater.inflate(R.layout.game_item, null);
		
		ImageView pic = (ImageView)rootView.findViewById(R.id.pic);
		TextView title = (TextView)rootView.findViewById(R.id.titleTv);
		ImageView h5icon = (ImageView)rootView.findViewById(R.id.h5Icon);
		
		ImageView start_1 = (ImageView)rootView.findViewById(R.id.star_1);
		ImageView start_2 = (ImageView)rootView.findViewById(R.id.star_2);
		ImageView start_3 = (ImageView)rootView.findViewById(R.id.star_3);
		ImageView start_4 = (ImageView)rootView.findViewById(R.id.star_4);
		ImageView start_5 = (ImageView)rootView.findViewById(R.id.star_5);
		TextView substitle = (TextView)rootView.findViewById(R.id.descTv);
		TextView onlie = (TextView)rootView.findViewById(R.id.onlieTv);
		Button bt = (Button)rootView.findViewById(R.id.Bt);
		
		ImageDisplay.displayImage(pic, game.getPic());
		title.setText(game.getTitle());
		substitle.setText(game.getSubtitle());
		
		// H5 value 1 marks an in-browser game; any other value is treated as an installable app
		// whose button depends on isInstalled.
		if (game.getH5() == 1) {
			h5icon.setVisibility(View.VISIBLE);
			onlie.setText(game.getOnline() + "同时在玩");
			bt.setText("立即进入");
			bt.setTextColor(Color.parseColor("#6d80e3"));
			bt.setBackgroundResource(R.drawable.game_join_icon);
			// Converted from dp so the button is 24 by 66 dp whatever the screen density.
			bt.getLayoutParams().height = SettingsPrefs.dpToPx(24.0F);
			bt.getLayoutParams().width = SettingsPrefs.dpToPx(66.0F);
		} else {
			h5icon.setVisibility(View.GONE);
			onlie.setText(game.getOnline() + "已安装");
			// Checks against the package list cached in favorites, not a fresh query.
			if (isInstalled(game.getPacket())) {
				bt.setText("打 开");
				bt.setTextColor(Color.parseColor("#e6681f"));
				bt.setBackgroundResource(R.drawable.game_open_icon);
			} else {
				bt.setText("下 载");
				bt.setTextColor(Color.parseColor("#02aeff"));
				bt.setBackgroundResource(R.drawable.game_download_icon);
			}
		}
		
		// Values 0 to 4 fill that many leading stars, e.g. 3 gives three p_star then two p_star2;
		// every other value, including 5 or a negative, falls to default and fills all five.
		switch (game.getStar()) {
		case 0:
			start_1.setImageResource(R.drawable.p_star2);
			start_2.setImageResource(R.drawable.p_star2);
			start_3.setImageResource(R.drawable.p_star2);
			start_4.setImageResource(R.drawable.p_star2);
			start_5.setImageResource(R.drawable.p_star2);
			break;
		case 1:
			start_1.setImageResource(R.drawable.p_star);
			start_2.setImageResource(R.drawable.p_star2);
			start_3.setImageResource(R.drawable.p_star2);
			start_4.setImageResource(R.drawable.p_star2);
			start_5.setImageResource(R.drawable.p_star2);
			break;
		case 2:
			start_1.setImageResource(R.drawable.p_star);
			start_2.setImageResource(R.drawable.p_star);
			start_3.setImageResource(R.drawable.p_star2);
			start_4.setImageResource(R.drawable.p_star2);
			start_5.setImageResource(R.drawable.p_star2);
			break;
		case 3:
			start_1.setImageResource(R.drawable.p_star);
			start_2.setImageResource(R.drawable.p_star);
			start_3.setImageResource(R.drawable.p_star);
			start_4.setImageResource(R.drawable.p_star2);
			start_5.setImageResource(R.drawable.p_star2);
			break;
		case 4:
			start_1.setImageResource(R.drawable.p_star);
			start_2.setImageResource(R.drawable.p_star);
			start_3.setImageResource(R.drawable.p_star);
			start_4.setImageResource(R.drawable.p_star);
			start_5.setImageResource(R.drawable.p_star2);
			break;
		default:
			start_1.setImageResource(R.drawable.p_star);
			start_2.setImageResource(R.drawable.p_star);
			start_3.setImageResource(R.drawable.p_star);
			start_4.setImageResource(R.drawable.p_star);
			start_5.setImageResource(R.drawable.p_star);
			break;
		}
		
		// Row taps and button taps go to separate listeners, both bound to this game.
		rootView.setOnClickListener(new GameEntryClickListener(this, game));
		bt.setOnClickListener(new GameBannerClickListener(this, game));
		return rootView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume so the rows built below reflect apps installed or removed while
		// the screen was in the background.
		favorites = AppInstallChecker.getInstalledPackages(GameActivity.this);
		// Rebuilding from the cached response reruns createItemView, updating every button's open
		// or download state.
		if (gameCenter != null) {
			showItems(gameCenter);
		} 

	}
	
	/**
	 * 是否已安装
	 * @param packageName
	 * @return
	 */
	public boolean isInstalled(String packageName) {
			// Results are only as fresh as the favorites list loaded in the last onResume.
			return AppInstallChecker.isInstalled(GameActivity.this, packageName, favorites);
	}

}
