/*
 * Shows two swipeable tabs, the following list and the fans list, for the user id passed at
 * launch, and fetches their pages through ApiClient. start packs the id, the initial tab and an
 * adapter mode into extras. onCreate inflates one layout twice, gives each ListView its adapter
 * and each PullToRefreshView its header and footer listeners, then initNetworkLayout selects a tab
 * and starts its first refresh. Selecting a pager page clears that tab's list and refreshes it,
 * and the tab buttons reach that path by moving the pager. A no-network banner is toggled both by
 * the load methods and by ReceiverFront connectivity callbacks while registered under tag.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * "我的关注" / "我的粉丝" 界面
 */
public class MineAttentionFansActivity extends BaseActivity implements
		View.OnClickListener, ReceiverFront.ConnectivityListener {
	private final String tag = "MYMESSAGEACTIVITY";
	/**
	 * Public static paging state, starting at 1 and never read or written in this class; onCreate
	 * does not reset it, so any value set elsewhere outlives a single screen.
	 */
	public static int attentionCurrentPage = 1;
	public static int attentionPageTotal = 1;
	public static int fansCurrentPage = 1;
	public static int fansPageTotal = 1;
	/**
	 * tabType is 0 for following and 1 for fans, matching pager positions; adapterType goes
	 * unchanged to both adapters; userId selects whose lists are fetched.
	 */
	private int tabType, adapterType, userId;
	/**
	 * These injected views are dereferenced right after setContentView in onCreate, so they must
	 * be bound by then.
	 */
	@ViewInject(id = R.id.backTv)
	TextView backTextView;
	@ViewInject(id = R.id.bn1)
	Button attentionTabButton;
	public CheckBox checkBox;
	public Button button;
	@ViewInject(id = R.id.bn2)
	Button fansTabButton;
	@ViewInject(id = R.id.vp)
	ViewPager viewPager;
	@ViewInject(id = R.id.head_li)
	LinearLayout headLayout;
	private View attentionView;
	private View fansView;
	private ListView attentionListView;
	private ListView fansListView;
	private LinearLayout networkLayout;
	private RelativeLayout relativeLayout;

	AttentionAdapter attentionAdapter;
	FansAdapter fansAdapter;

	PullToRefreshView attentionRefresh;
	PullToRefreshView fansRefresh;

	ArrayList<MineAttentionEntity> attentionList = new ArrayList<MineAttentionEntity>();
	ArrayList<MineFansEntity> fansList = new ArrayList<MineFansEntity>();

	/**
	 * Set in onCreate and cleared in onDestroy; it is also the listener handed to ReceiverFront.
	 */
	public static MineAttentionFansActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras is null when the activity is started without extras, so launch through start;
		// absent keys read 0, which selects the following tab.
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getInt("id");
		tabType = bundle.getInt("type");
		adapterType = bundle.getInt("adapterType");

		DebugLog.logDebug("type 值是 = " + tabType);

		setContentView(R.layout.mine_attention_fans_activity);
		instance = this;
		networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
		// 注册网络状态观察者
		ReceiverFront.register(tag, instance);
		((Button) findViewById(R.id.setBt))
				.setOnClickListener(new NetSetClickListener(this));
		backTextView.setOnClickListener(this);
		attentionTabButton.setOnClickListener(this);
		fansTabButton.setOnClickListener(this);
		// The same layout is inflated twice, so the ids lv and pullToRefresh are looked up inside
		// each page view, not the activity.
		attentionView = LayoutInflater.from(this).inflate(
				R.layout.mine_attention_fans_layout, null);
		fansView = LayoutInflater.from(this).inflate(
				R.layout.mine_attention_fans_layout, null);
		attentionListView = (ListView) attentionView.findViewById(R.id.lv);
		fansListView = (ListView) fansView.findViewById(R.id.lv);

		attentionRefresh = (PullToRefreshView) attentionView
				.findViewById(R.id.pullToRefresh);
		fansRefresh = (PullToRefreshView) fansView
				.findViewById(R.id.pullToRefresh);

		List<View> list = new ArrayList<View>();
		list.add(attentionView);
		list.add(fansView);
		// The list order fixes the pager positions: 0 is following and 1 is fans.
		viewPager.setAdapter(new ViewPagerAdapter(list));

		attentionListView.setAdapter(attentionAdapter = new AttentionAdapter(
				MineAttentionFansActivity.this, adapterType));
		fansListView.setAdapter(fansAdapter = new FansAdapter(
				MineAttentionFansActivity.this, adapterType));

		viewPager.setOnPageChangeListener(new PageChangeListener());
		// Listeners are bound before initNetworkLayout so the refresh it starts has its handlers
		// in place.
		bindRefreshListeners();

		initNetworkLayout();
	}

	// 根据传入的类型选中初始页卡并开始刷新
	private void initNetworkLayout() {
		// A tabType other than 0 or 1 leaves page 0 showing with no refresh and no highlighted
		// tab. For tab 0 the pager is already on page 0, so no page-change callback fires.
		if (tabType == 0) {
			attentionRefresh.startHeaderRefresh();
			viewPager.setCurrentItem(tabType);
			attentionTabButton.setTextColor(Color.WHITE);
			headLayout.setBackgroundResource(R.drawable.pic_left);
		} else if (tabType == 1) {
			fansRefresh.startHeaderRefresh();
			viewPager.setCurrentItem(tabType);
			fansTabButton.setTextColor(Color.WHITE);
			headLayout.setBackgroundResource(R.drawable.pic_right);
		}
	}

	/**
	 * type picks the initial tab (0 following, 1 fans) and tag becomes adapterType for both
	 * adapters.
	 */
	public static void start(Activity context, int id, int type, int tag) {
		Intent intent = new Intent(context, MineAttentionFansActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("type", type);
		bundle.putInt("adapterType", tag);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void bindRefreshListeners() {
		attentionRefresh
				.setOnHeaderRefreshListener(new AttentionRefreshListener(this));
		attentionRefresh
				.setOnFooterRefreshListener(new AttentionLoadMoreListener(this));
		fansRefresh.setOnHeaderRefreshListener(new FansRefreshListener(this));
		fansRefresh.setOnFooterRefreshListener(new FansLoadMoreListener(this));
	}

	/**
	 * 关注
	 */
	public void loadAttentionPage(int page) {
		// The network check only toggles the banner; the request is sent either way and
		// AttentionCallBack handles the result for page.
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}
		ApiClient.getInstance().getFollowing(userId, page,
				new AttentionCallBack(this));
	}

	/**
	 * 粉丝
	 */
	public void loadFansPage(int page) {
		// Same banner rule as loadAttentionPage; FansCallBack handles the result.
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}
		ApiClient.getInstance().getFans(userId, page, new FansCallBack(this));
	}

	// ViewPager的滚动监听
	@SuppressLint("ResourceAsColor")
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageSelected(int position) {
			// Both buttons return to one shared unselected color before the chosen one turns
			// white.
			attentionTabButton.setTextColor(-1224571);
			fansTabButton.setTextColor(-1224571);
			// Reached on a swipe or a setCurrentItem that changes the page; the chosen tab's
			// adapter is emptied before a header refresh reloads it from the first page.
			tabType = position;
			if (tabType == 0) {
				attentionAdapter.clearEntities();
				attentionTabButton.setTextColor(Color.WHITE);
				headLayout.setBackgroundResource(R.drawable.pic_left);
				attentionRefresh.startHeaderRefresh();
			} else if (tabType == 1) {
				fansAdapter.clearFans();
				fansTabButton.setTextColor(Color.WHITE);
				headLayout.setBackgroundResource(R.drawable.pic_right);
				fansRefresh.startHeaderRefresh();
			}
		}
	}

	/** 页卡视图集合 **/
	public class ViewPagerAdapter extends PagerAdapter {
		List<View> pages;

		public ViewPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its own view, so identity matches what instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			// Pages come from the fixed list built in onCreate, so the same view instance is added
			// and removed again as the user swipes.
			return pages.get(position);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backTv:
			finish();
			break;
		// Restyling happens here too, so tapping the tab already shown updates its look without
		// reloading; if the page does change, onPageSelected also clears and refreshes the list.
		case R.id.bn1:
			attentionTabButton.setTextColor(-1224571);
			fansTabButton.setTextColor(-1224571);
			tabType = 0;
			viewPager.setCurrentItem(tabType);
			if (tabType == 0) {
				attentionTabButton.setTextColor(Color.WHITE);
				headLayout.setBackgroundResource(R.drawable.pic_left);
			} else if (tabType == 1) {
				fansTabButton.setTextColor(Color.WHITE);
				headLayout.setBackgroundResource(R.drawable.pic_right);
			}
			break;
		case R.id.bn2:
			attentionTabButton.setTextColor(-1224571);
			fansTabButton.setTextColor(-1224571);
			tabType = 1;
			viewPager.setCurrentItem(tabType);
			if (tabType == 0) {
				attentionTabButton.setTextColor(Color.WHITE);
				headLayout.setBackgroundResource(R.drawable.pic_left);
			} else if (tabType == 1) {
				fansTabButton.setTextColor(Color.WHITE);
				headLayout.setBackgroundResource(R.drawable.pic_right);
			}
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters with the same tag used at registration and drops the static reference to
		// this activity.
		ReceiverFront.unregister(tag);
		instance = null;
	}

	@Override
	public void onConnectivityChanged(boolean hasConnectivity) {
		// Hides the banner when connectivity returns and shows it when it is lost; no reload is
		// started here.
		if (hasConnectivity) {
			networkLayout.setVisibility(View.GONE);
		} else {
			networkLayout.setVisibility(View.VISIBLE);
		}
	}
}
