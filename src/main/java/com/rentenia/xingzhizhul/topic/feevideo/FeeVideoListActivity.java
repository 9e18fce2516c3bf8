/*
 * Hosts three swipeable pages: a user list and two multi-column video grids, each inside a
 * pull-to-refresh container. The tab buttons, pager position and header background are kept in
 * step through pos. onCreate builds the pages and first restores two lists from cached JSON
 * strings. It then picks the starting tab from the launch extra and fires network requests whose
 * callbacks receive this activity. Taps on the labels and buy buttons of either grid page open
 * payment screens with result callbacks.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.feevideo.wight.MultiColumnListView;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.TopicAdvertisementLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SettingsPrefs;

/**
 * Implements OnClickListener itself, so one onClick serves the tab buttons, the header actions,
 * and the labels and buttons of both grid pages.
 */
public class FeeVideoListActivity extends FinalActivity implements View.OnClickListener
{

	@ViewInject(id = R.id.bn1)
	Button bn1;
	@ViewInject(id = R.id.bn2)
	Button bn2;
	@ViewInject(id = R.id.bn3)
	Button bn3;

	/**
	 * Pull containers for the video grid (layout2), the VIP grid (layout3) and the user list
	 * (layout1).
	 */
	PullToRefreshView mPullVideo, mPullVip, mPullAllUser;
	private MultiColumnListView lvVideo, lvVip;
	private View layout1, layout2, layout3;
	private ListView lvAllUser;

	/**
	 * Ad headers placed above the two grids; both start hidden, and taTop is shown only when
	 * cached page one has ads.
	 */
	TopicAdvertisementLayout taTop, taVip;

	FeeUserListAdapter uInCharge;
	FeeVideoGridAdapter aInCharge, aVipInCharge;

	/**
	 * tvVipNum and tvNoVipNum sit on layout2, tvVip2Num and tvVip2NoNum on layout3; both pages
	 * come from one layout resource, so the pairs share view ids.
	 */
	TextView tvVipNum, tvNoVipNum, tvVip2Num, tvVip2NoNum;
	@ViewInject(id = R.id.vp)
	ViewPager vp;
	@ViewInject(id = R.id.head_li)
	LinearLayout head;
	private TextView tvShare;
	private TextView tvBack;
	Button bnBuy1, bnBuy2, bnBuy3, bnBuy4;

	/**
	 * Launch extra "VideoStart": 0 opens the user tab, 2 the VIP grid tab, and any other value the
	 * video grid tab.
	 */
	int homeType = 0;

	/**
	 * Restyles the tabs after a swipe, or after a setCurrentItem call that actually changes the
	 * page.
	 */
	@SuppressLint("ResourceAsColor") public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {
		}

		@Override
		public void onPageScrolled(int i, float f, int j) {

		}

		@Override
		@SuppressLint("ResourceAsColor") public void onPageSelected(int position) {
			// Resets every tab to the inactive colour value before whitening the selected one.
			bn1.setTextColor(-1224571);
			bn2.setTextColor(-1224571);
			bn3.setTextColor(-1224571);
			// Keeps pos in step with swipes, so onClick and this listener agree on the current
			// tab.
			pos = position;
			if (pos == 0) {
				bn1.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon1);
			} else if (pos == 1) {
				bn2.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon2);
			} else if (pos == 2) {
				bn3.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon3);
			}

		}
	}

	/**
	 * Index of the current page: 0 is the user list, 1 the VIP grid (layout3), 2 the video grid
	 * (layout2).
	 */
	int pos = 0;

	/**
	 * Page counters restored from the cached JSON; page 1 makes the cached content replace the
	 * adapter's entries, while higher pages append.
	 */
	int nowEntityCurrentPage = 1;
	int nowEntityPageTotal = 0;

	int nowVipEntityCurrentPage = 1;
	int nowVipEntityPageTotal = 0;

	int nowUserEntityCurrentPage = 1;
	int nowuserEntityPageTotal = 0;

	/**
	 * Serves a fixed list of prebuilt views; the same view object is removed and re-added when
	 * paging, so its list contents survive going off screen.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		// 界面列表
		List<View> list;

		public ViewPagerAdapter(List<View> views) {
			list = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));

		}

		/**
		 * 获得当前界面数
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * 初始化position位置的界面
		 */
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(list.get(position), 0);
			// The view itself serves as the page key, and isViewFromObject compares it by
			// identity.
			return list.get(position);
		}

		/**
		 * 判断是否由对象生成界面
		 */
		@Override
		public boolean isViewFromObject(View v, Object object) {
			return (v == object);
		}

	}

	/**
	 * Opens on the user tab, the same as launch(ac, 0).
	 */
	public static void launch(Activity ac) {
		Intent intent = new Intent(ac, FeeVideoListActivity.class);
		intent.putExtra("VideoStart", 0);
		ac.startActivity(intent);
	}

	/**
	 * type becomes homeType: launch(ac, 2) opens the VIP grid tab, and launch(ac, 1) the video
	 * grid tab.
	 */
	public static void launch(Activity ac, int type) {
		Intent intent = new Intent(ac, FeeVideoListActivity.class);
		intent.putExtra("VideoStart", type);
		ac.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.topic_feevideo_list_activity);

		tvShare = (TextView) findViewById(R.id.RightTv);
		tvBack = (TextView) findViewById(R.id.backTv);

		LayoutInflater inflater = LayoutInflater.from(this);

		// layout2 and layout3 are two separate inflations of one resource, so each findViewById
		// must be scoped to its own view to reach that page's copies.
		layout1 = inflater.inflate(R.layout.topic_feevideo_list_layout1, null);
		layout2 = inflater.inflate(R.layout.topic_feevideo_list_layout2, null);
		layout3 = inflater.inflate(R.layout.topic_feevideo_list_layout2, null);

		// Pager order is layout1, layout3, layout2, so position 1 shows the VIP grid and position
		// 2 the video grid.
		List<View> views = new ArrayList<View>();
		views.add(layout1);
		views.add(layout3);
		views.add(layout2);
		vp.setAdapter(new ViewPagerAdapter(views));
		vp.setOnPageChangeListener(new TabPageChangeListener());

		lvVideo = (MultiColumnListView) layout2.findViewById(R.id.listView);
		mPullVideo = (PullToRefreshView) layout2.findViewById(R.id.pull);

		lvAllUser = (ListView) layout1.findViewById(R.id.listView);
		mPullAllUser = (PullToRefreshView) layout1.findViewById(R.id.pull);
		lvVip = (MultiColumnListView) layout3.findViewById(R.id.listView);
		mPullVip = (PullToRefreshView) layout3.findViewById(R.id.pull);

		bn1.setOnClickListener(this);
		bn2.setOnClickListener(this);
		bn3.setOnClickListener(this);
		// Find View

		tvVipNum = (TextView) layout2.findViewById(R.id.vipNumTv);
		tvNoVipNum = (TextView) layout2.findViewById(R.id.noVipNumTv);
		bnBuy1 = (Button) layout2.findViewById(R.id.chargeTv1);
		bnBuy2 = (Button) layout2.findViewById(R.id.chargeTv2);

		tvVip2Num = (TextView) layout3.findViewById(R.id.vipNumTv);
		tvVip2NoNum = (TextView) layout3.findViewById(R.id.noVipNumTv);
		bnBuy3 = (Button) layout3.findViewById(R.id.chargeTv1);
		bnBuy4 = (Button) layout3.findViewById(R.id.chargeTv2);

		tvNoVipNum.setOnClickListener(this);
		tvVipNum.setOnClickListener(this);
		bnBuy1.setOnClickListener(this);
		bnBuy2.setOnClickListener(this);
		tvVip2NoNum.setOnClickListener(this);
		tvVip2Num.setOnClickListener(this);
		bnBuy3.setOnClickListener(this);
		bnBuy4.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvShare.setOnClickListener(this);

		taTop = new TopicAdvertisementLayout(this);
		lvVideo.addHeaderView(taTop);
		taTop.setVisibility(View.GONE);
		App.reportStatEvent(this, "5054");

		taTop.setPageClickListener(new FeeVideoAdClickListener(this));
		aInCharge = new FeeVideoGridAdapter(this);
		lvVideo.setAdapter(aInCharge);

		taVip = new TopicAdvertisementLayout(this);
		lvVip.addHeaderView(taVip);
		taVip.setVisibility(View.GONE);
		taVip.setPageClickListener(new AdClickCallback(this));

		aVipInCharge = new FeeVideoGridAdapter(this);
		lvVip.setAdapter(aVipInCharge);

		uInCharge = new FeeUserListAdapter(this);
		lvAllUser.setAdapter(uInCharge);
		lvAllUser.setOnItemClickListener(new FeeVideoItemClickListener(this));

		mPullAllUser.setOnHeaderRefreshListener(new FeeVideoFirstRefreshListener(this));
		mPullAllUser.setOnFooterRefreshListener(new FeeVideoFirstLoadMoreListener(this));

		mPullVideo.setOnHeaderRefreshListener(new FeeVideoThirdRefreshListener(this));
		mPullVideo.setOnFooterRefreshListener(new FeeVideoThirdLoadMoreListener(this));
		mPullVip.setOnHeaderRefreshListener(new FeeVideoSecondRefreshListener(this));
		mPullVip.setOnFooterRefreshListener(new FeeVideoSecondLoadMoreListener(this));

		// Read only after every listener is wired, so the performClick below reaches onClick.
		homeType = getIntent().getIntExtra("VideoStart", 0);

		// Cached lists fill the adapters before any network request is issued.
		initUserVideoListDatas();

		initVideoListDatas();

		// Each branch selects a tab, starts that page's header refresh and calls two of
		// initUserDatas, loadPage and loadPageUser. homeType 0 skips initUserDatas, 2 skips
		// loadPageUser, and any other value skips loadPage.
		if (homeType == 0) {

			bn1.performClick();

			mPullAllUser.startHeaderRefresh();

			loadPage(1);
			loadPageUser(1);

		} else if (homeType == 2) {
			bn2.performClick();
			mPullVip.startHeaderRefresh();
			initUserDatas(1);
			loadPage(1);
		} else {
			bn3.performClick();

			mPullVideo.startHeaderRefresh();
			initUserDatas(1);
			loadPageUser(1);
		}

	}

	/**
	 * Requests the given page of the topic list with list type 2; FeeVideoListPageCallback
	 * receives this activity and the page number.
	 */
	public void loadPage(int page) {

		ApiClient.getInstance().getVipTopicList(page, 2, new FeeVideoListPageCallback(this, page));

	}

	/**
	 * Same request with list type 1, answered through FeeVideoListSecondaryCallback.
	 */
	public void loadPageUser(int page) {

		ApiClient.getInstance().getVipTopicList(page, 1, new FeeVideoListSecondaryCallback(this, page));

	}

	/**
	 * Restores the video grid page (layout2) from the JSON cached under "videoListData": ads,
	 * topics, page counters and the membership label. An empty cache returns without touching any
	 * view. A missing key throws a JSONException, which is printed, and any other exception is
	 * dropped silently; fields set before the failure keep their new values.
	 */
	public void initVideoListDatas() {

		try {
			// 读取缓存数据
			String context = SettingsPrefs.getString2("videoListData");
			if (TextUtils.isEmpty(context))
				return;
			// 解析json数据
			JSONObject obj = new JSONObject(context);
			Gson gson = new Gson();
			List listTopEntities = gson.fromJson(obj.getString("TopAd"), new TopicCatsTypeToken(this).getType());
			List topics = gson.fromJson(obj.getString("Content"), new FeeVideoListTypeToken2(this).getType());

			nowEntityCurrentPage = obj.getInt("CurrentPage");
			nowEntityPageTotal = obj.getInt("PageTotal");
			JSONObject objUser = obj.getJSONObject("User");
			int point = objUser.getInt("Point");
			int vipExpired = objUser.getInt("VIPExpired");

			// The Hint HTML always goes to tvVipNum, even when the other label is the one shown.
			tvVipNum.setText(Html.fromHtml(obj.getString("Hint")));

			// 设置内容
			if (vipExpired == 1 && point < 1) {
				tvNoVipNum.setVisibility(View.VISIBLE);
				tvVipNum.setVisibility(View.GONE);
			} else {
				tvVipNum.setVisibility(View.VISIBLE);
				tvNoVipNum.setVisibility(View.GONE);
			}

			// Ads are replaced only for page 1; later pages leave the header as it was.
			if (nowEntityCurrentPage == 1) {
				taTop.setTopics(listTopEntities);
				// 如果没有广告（图）的情况下
				if (listTopEntities.size() > 0) {
					taTop.setVisibility(View.VISIBLE);
				} else {
					taTop.setVisibility(View.GONE);
				}
			}

			// An empty topics list leaves the grid untouched; page 1 replaces the entries and
			// later pages append.
			if (topics.size() > 0) {
				if (nowEntityCurrentPage == 1) {
					aInCharge.setEntities(topics);

				} else {
					aInCharge.appendEntities(topics);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

	}

	/**
	 * Asks for the given page of the user list; UserVideoListCallback receives this activity and
	 * the page.
	 */
	public void initUserDatas(int page) {
		ApiClient.getInstance().getVipTopicUserList(page, new UserVideoListCallback(this, page));
	}

	// 初始化缓存中的数据
	public void initUserVideoListDatas() {

		try {
			// 读取缓存数据
			String context = SettingsPrefs.getString2("userListData");
			if (TextUtils.isEmpty(context))
				return;
			// 解析json数据
			JSONObject obj = new JSONObject(context);
			Gson gson = new Gson();
			// 会员用户
			List topics = gson.fromJson(obj.getString("Content"), new FeeListUserTypeToken2(this).getType());
			nowUserEntityCurrentPage = obj.getInt("CurrentPage");
			nowuserEntityPageTotal = obj.getInt("PageTotal");

			if (topics.size() > 0) {

				if (nowUserEntityCurrentPage == 1) {
					uInCharge.setUsers(topics);

				} else {
					uInCharge.appendUsers(topics);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

	}

	/**
	 * layout2 and layout3 share ids, so a tap on either page's label or buy button lands in the
	 * same branch; for example, bnBuy1 and bnBuy3 both reach chargeTv1.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backTv) {
			finish();
		} else if (v.getId() == R.id.RightTv) {
			FeeVideoAlBuyActivity.start(this);
			App.reportStatEvent(this, "5055");
		} else if (v.getId() == R.id.noVipNumTv) {

			// Opens the pay dialog with a retry callback; the member label branch below uses a
			// refresh callback instead.
			com.rentenia.xingzhizhul.pay.PayDialog.startWithCallback(this, new PayRetryCallback(this));
			App.reportStatEvent(this, "5056");
		} else if (v.getId() == R.id.vipNumTv) {

			com.rentenia.xingzhizhul.pay.PayDialog.startWithCallback(this, new PayRefreshCallback(this));
			App.reportStatEvent(this, "5057");

		}
		else if (v.getId() == R.id.bn1) {
			bn1.setTextColor(-1224571);
			bn2.setTextColor(-1224571);
			bn3.setTextColor(-1224571);
			pos = 0;
			vp.setCurrentItem(pos);
			StatService.onEvent(this, "5070", "pass", 1);
			StatService.onEvent(this, "5070", "eventLabel", 1);

			if (pos == 0) {
				bn1.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon1);
			} else if (pos == 1) {
				bn2.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon2);
			} else {
				bn3.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon3);
			}
		}
		else if (v.getId() == R.id.bn2) {
			bn1.setTextColor(-1224571);
			bn2.setTextColor(-1224571);
			bn3.setTextColor(-1224571);
			StatService.onEvent(this, "5071", "pass", 1);
			StatService.onEvent(this, "5071", "eventLabel", 1);
			pos = 1;
			vp.setCurrentItem(pos);
			if (pos == 0) {
				bn1.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon1);
			} else if (pos == 1) {
				bn2.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon2);
			} else {
				bn3.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon3);
			}
		}
		else if (v.getId() == R.id.bn3) {
			bn1.setTextColor(-1224571);
			bn2.setTextColor(-1224571);
			bn3.setTextColor(-1224571);
			StatService.onEvent(this, "5071", "pass", 1);
			StatService.onEvent(this, "5071", "eventLabel", 1);
			pos = 2;
			vp.setCurrentItem(pos);
			if (pos == 0) {
				bn1.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon1);
			} else if (pos == 1) {
				bn2.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon2);
			} else {
				bn3.setTextColor(Color.WHITE);
				head.setBackgroundResource(R.drawable.topic_top_icon3);
			}
		} else if (v.getId() == R.id.chargeTv1) {
			// chargeTv1 opens the pay screen with type 1, and chargeTv2 with type 2.
			StatService.onEvent(this, "5086", "pass", 1);
			StatService.onEvent(this, "5086", "eventLabel", 1);
			com.rentenia.xingzhizhul.pay.PayActivity.startWithCallback(this, new FeeVideoPayConfirmListener(this), 1);
		} else if (v.getId() == R.id.chargeTv2) {
			StatService.onEvent(this, "5087", "pass", 1);
			StatService.onEvent(this, "5087", "eventLabel", 1);
			com.rentenia.xingzhizhul.pay.PayActivity.startWithCallback(this, new FeeVideoPayCancelListener(this), 2);
		}
	}
}
