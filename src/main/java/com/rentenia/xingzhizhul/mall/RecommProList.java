/*
 * Shows a searchable product list in two interchangeable panes, a grid and a list, both filled
 * from the same parsed data. The static start helpers pass the search key, category, product id
 * and activity flag as extras, and onCreate reads them, wires the views and adapters, then calls
 * loadData, which first shows a cached response keyed by keyword, category and sort. Network
 * requests go through ApiClient.getItemsListByTag with callback objects that receive this
 * activity, and they share the static page counters and the allLoaded flag. When a response
 * reports zero rows, showNoData hides both panes and fills a separate grid with up to four
 * randomly chosen recommended products.
 */
package com.rentenia.xingzhizhul.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.SettingsPrefs;

/**
 * 商城商品列表
 */
public class RecommProList extends BaseActivity implements View.OnClickListener,
		ReceiverFront.ConnectivityListener {
	/**
	 * Set in onCreate and cleared in onDestroy; used as the context for App.logEvent calls.
	 */
	public static RecommProList instance = null;
	/**
	 * Static, so these page counters are shared by every instance; refreshData resets currentPage
	 * to 1, and both parseList and parseRandomProducts overwrite totalPages and totalRows.
	 */
	public static int initialPage = 1;
	public static int initialCount = 1;
	public static int currentPage = 1;
	public static int pageSize = 20;
	public static int totalPages = 1;
	public static int totalRows = 0;
	List<RecommEntity> recommList = null;
	/**
	 * One of "1" to "6", set only by sortBy; it is sent with each request and forms part of the
	 * cache key.
	 */
	String sortType = "1";
	/**
	 * onCreate turns "0" into "", so the request and cache key then carry an empty category.
	 */
	String catId = "0";
	String keyword = "";
	/**
	 * Cached lists are stored under this prefix plus keyword, catId and sort with no separator,
	 * e.g. keyword "shoes", catId "" and sort "3" give "recomm_mall_listshoes3".
	 */
	private static String listCacheKey = "recomm_mall_list";
	/**
	 * A single key for the recommendation response, used whatever the search was.
	 */
	private static String noListCacheKey = "recomm_mall_no_list";

	private TextView titleText;
	private ImageView noDataPic;
	private TextView noDataTip;
	private ImageView noDataLine;
	private ImageView haveDataLine;
	private LinearLayout noDataLayout;
	private LinearLayout contentLayout;

	@SuppressWarnings("unused")
	private boolean loaded;

	private LinearLayout networkLayout;
	private ScrollView scrollView;
	private ImageView headerRightIcon;
	private TextView headerLeftText;
	private Button defaultSortButton;
	private Button salesSortButton;
	private Button priceSortButton;
	private Button priceSortButton2;
	/**
	 * True while the list pane is visible and the grid pane is hidden; initNetworkLayout flips it.
	 */
	private boolean gridMode;
	/**
	 * Toggles between sort "3" and "4" on successive bn3 taps; secondPriceToggled does the same
	 * for bn4 with "5" and "6".
	 */
	private boolean priceAscending;
	private boolean secondPriceToggled;
	private boolean refreshing;
	private boolean pending;
	private final String receiverKey = "RECOMMPROLIST";
	RecommendAdapter gridAdapter;
	RecommendAdapter listAdapter;
	PullToRefreshView refreshViewGrid;
	PullToRefreshView refreshViewList;
	GridView gridView;
	private GridView recommProGrid;
	ListView listView;

	private static final String RECOMM_ACTIVITY = "isactivity";

	private String activityFlag = "0";
	/**
	 * Passed to setSelection when switching panes, so the newly shown pane opens at this position.
	 */
	int savedPosition = 0;

	/**
	 * @param key
	 *            搜索关键字
	 * @param catId
	 *            商品分类ID
	 */
	public static void startWithCategory(Activity context, String key,
			String catId) {
		// Starts nothing when key is empty; a null catId is concatenated into the string "null",
		// which onCreate then uses as the category.
		Intent intent = new Intent(context, RecommProList.class);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra("key", key);
			intent.putExtra("catid", "" + catId);
			context.startActivity(intent);
		}
	}

	/**
	 * Puts no catid extra, so onCreate keeps the default "0" and turns it into "".
	 */
	public static void startWithProductId(Activity context, String key,
			int allProductId) {
		Intent intent = new Intent(context, RecommProList.class);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra("key", key);
			intent.putExtra("AllProductId", allProductId);
			context.startActivity(intent);
		}
	}

	/**
	 * @param key
	 *            搜索关键字
	 * @param catId
	 *            商品分类ID
	 */
	public static void startWithActivity(Activity context, String key,
			String catId, String isActivity) {
		// Unlike the other helpers this always starts, even with an empty key, in which case the
		// title text is left unchanged.
		Intent intent = new Intent(context, RecommProList.class);
		intent.putExtra("key", key);
		intent.putExtra("catid", "" + catId);
		intent.putExtra("isactivity", "" + isActivity);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.mall_list_activity);
		App.logEvent(instance, "1002");
		App.logEvent(instance, "2003");
		
		loaded = false;
		gridMode = false;
		priceAscending = false;
		secondPriceToggled = false;
		// The default category is replaced only when the extra is present.
		if (getIntent().getStringExtra("catid") != null) {
			this.catId = getIntent().getStringExtra("catid");
		}
		
		// Defaults to 0 when the extra is absent; sent with every list request.
		allProductId = getIntent().getIntExtra("AllProductId", 0);
		if(catId.equals("0")){
			catId = "";
		}
		keyword = getIntent().getStringExtra("key");
		if (!TextUtils.isEmpty(getIntent().getStringExtra(RECOMM_ACTIVITY))) {
			activityFlag = getIntent().getStringExtra(RECOMM_ACTIVITY);
		}
		Log.d("sdsdsd---1", catId+"---"+keyword+"----"+activityFlag);

		titleText = (TextView) findViewById(R.id.tvTitle);

		if (!TextUtils.isEmpty(keyword)) {
			titleText.setText(keyword);
		}

		noDataPic = (ImageView) findViewById(R.id.no_data_pic);
		noDataTip = (TextView) findViewById(R.id.no_data_tip);
		noDataLine = (ImageView) findViewById(R.id.no_data_line);

		noDataLayout = (LinearLayout) findViewById(R.id.no_data);

		haveDataLine = (ImageView) findViewById(R.id.have_data_line);

		contentLayout = (LinearLayout) findViewById(R.id.linearLayout1);

		scrollView = (ScrollView) findViewById(R.id.scrol);

		headerRightIcon = (ImageView) findViewById(R.id.tvHeaderRight);
		headerRightIcon.setOnClickListener(this);

		headerLeftText = (TextView) findViewById(R.id.tvHeaderLeft);
		headerLeftText.setOnClickListener(this);

		defaultSortButton = (Button) findViewById(R.id.bn1);
		defaultSortButton.setOnClickListener(this);

		salesSortButton = (Button) findViewById(R.id.bn2);
		salesSortButton.setOnClickListener(this);

		priceSortButton = (Button) findViewById(R.id.bn3);
		priceSortButton.setOnClickListener(this);
		priceSortButton2 = (Button) findViewById(R.id.bn4);
		priceSortButton2.setOnClickListener(this);
		// Marks the default sort as selected, matching the initial sortType "1".
		styleButton(defaultSortButton, R.drawable.bk_2, R.color.mall_set2);

		// Registers for connectivity callbacks under receiverKey; onDestroy unregisters with the
		// same key.
		ReceiverFront.register(receiverKey, instance);

		((Button) this.findViewById(R.id.setBt))
				.setOnClickListener(new NetworkSetClickListener(this));

		networkLayout = (LinearLayout) this.findViewById(R.id.networkLayout);
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		gridView = (GridView) this.findViewById(R.id.recommshopgrid);

		listView = (ListView) this.findViewById(R.id.recommshoplist);

		// A transparent selector, so no highlight is drawn over pressed grid cells.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		gridView.setOnScrollListener(new SavePositionScrollListener(this));
		listView.setOnScrollListener(new SavePositionScrollListener(this));

		// Must run before loadData, which calls refreshViewGrid; it also needs gridView and
		// listView found above.
		initAdapters();

		loadData();

	}

	@Override
	public void onClick(View v) {
		// Each sort button calls sortBy and then reports two StatService events with the same id
		// but different labels.
		switch (v.getId()) {
		case R.id.tvHeaderLeft:
			App.logEvent(instance, "1008");
			finish();
			break;
		case R.id.bn1:
			// 默认
			sortBy(1);
			StatService.onEvent(this, "2005", "pass", 1);
			StatService.onEvent(this, "2005", "eventLabel", 1);
			break;
		case R.id.bn2:
			// 销量
			sortBy(2);
			StatService.onEvent(this, "2006", "pass", 1);
			StatService.onEvent(this, "2006", "eventLabel", 1);
			break;
		case R.id.tvHeaderRight:
			initNetworkLayout();
			StatService.onEvent(this, "2009", "pass", 1);
			StatService.onEvent(this, "2009", "eventLabel", 1);
			break;
		case R.id.bn3:
			// 价格
			sortBy(3);
			StatService.onEvent(this, "2007", "pass", 1);
			StatService.onEvent(this, "2007", "eventLabel", 1);
			break;
		case R.id.bn4:
			sortBy(4);
			StatService.onEvent(this, "2008", "pass", 1);
			StatService.onEvent(this, "2008", "eventLabel", 1);
			break;

		}
	}

	@SuppressWarnings("deprecation")
	private void sortBy(int button) {
		if (button == 1) {
			App.logEvent(instance, "1004");
			sortType = "1";
			styleButton(defaultSortButton, R.drawable.bk_2, R.color.mall_set2);
			styleButton(salesSortButton, R.drawable.xl_1, R.color.mall_set1);
			styleButton(priceSortButton, R.drawable.mall_price_1,
					R.color.mall_set1);
			styleButton(priceSortButton2, R.drawable.mall_price_1,
					R.color.mall_set1);
		} else if (button == 2) {
			App.logEvent(instance, "1005");
			sortType = "2";
			styleButton(defaultSortButton, R.drawable.bk_1, R.color.mall_set1);
			styleButton(salesSortButton, R.drawable.xl_2, R.color.mall_set2);
			styleButton(priceSortButton, R.drawable.mall_price_1,
					R.color.mall_set1);
			styleButton(priceSortButton2, R.drawable.mall_price_1,
					R.color.mall_set1);
		} else if (button == 3) {
			App.logEvent(instance, "1006");
			styleButton(defaultSortButton, R.drawable.bk_1, R.color.mall_set1);
			styleButton(salesSortButton, R.drawable.xl_1, R.color.mall_set1);
			if (!priceAscending) {
				sortType = "3";
				priceAscending = true;
				styleButton(priceSortButton, R.drawable.mall_price_2,
						R.color.mall_set2);
			} else {
				sortType = "4";
				priceAscending = false;
				styleButton(priceSortButton, R.drawable.mall_price_3,
						R.color.mall_set2);
			}
			styleButton(priceSortButton2, R.drawable.mall_price_1,
					R.color.mall_set1);
		} else if (button == 4) {
			App.logEvent(instance, "1007");
			styleButton(defaultSortButton, R.drawable.bk_1, R.color.mall_set1);
			styleButton(salesSortButton, R.drawable.xl_1, R.color.mall_set1);
			styleButton(priceSortButton, R.drawable.mall_price_1,
					R.color.mall_set1);
			if (!secondPriceToggled) {
				sortType = "5";
				secondPriceToggled = true;
				styleButton(priceSortButton2, R.drawable.mall_price_2,
						R.color.mall_set2);
			} else {
				sortType = "6";
				secondPriceToggled = false;
				styleButton(priceSortButton2, R.drawable.mall_price_3,
						R.color.mall_set2);
			}

		}

		// Reloads for the new sortType, showing any cached result for it first.
		loadData();
	}

	/**
	 * 设置该Button样式
	 */
	@SuppressWarnings("deprecation")
	private void styleButton(Button button, int id, int color) {
		button.setTextColor(getResources().getColor(color));

		Drawable x = getResources().getDrawable(id);
		x.setBounds(0, 0, x.getMinimumWidth(), x.getMinimumHeight());
		button.setCompoundDrawables(x, null, null, null);
	}

	/**
	 * Swaps the visible pane and the header icon; both adapters hold the same items, so no request
	 * is made, only setSelection with savedPosition and a notify on the adapter being shown.
	 */
	private void initNetworkLayout() {
		if (!gridMode) {
			App.logEvent(instance, "1003");
			headerRightIcon.setImageResource(R.drawable.mall_big);
			gridMode = true;
			refreshViewGrid.setVisibility(View.GONE);
			refreshViewList.setVisibility(View.VISIBLE);
			Log.d("position_1", savedPosition + "-----");
			listView.setSelection(savedPosition);
			listAdapter.notifyDataSetChanged();
		} else {
			App.logEvent(instance, "1003");
			headerRightIcon.setImageResource(R.drawable.mall_small);
			gridMode = false;
			refreshViewGrid.setVisibility(View.VISIBLE);
			refreshViewList.setVisibility(View.GONE);
			Log.d("position_2", savedPosition + "-----");
			gridView.setSelection(savedPosition);
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts the header refresh on the grid pane, then fills both adapters from the cache for the
	 * current keyword, category and sort.
	 */
	private void loadData() {
		refreshViewGrid.startHeaderRefresh();
		parseList(readCachedList(keyword, catId, sortType));

	}

	int allProductId = 0;

	/**
	 * Both panes get header (refresh) and footer (load more) listeners; the grid adapter is built
	 * with true, while the recommendation adapter in showNoData uses false.
	 */
	private void initAdapters() {
		refreshViewGrid = (PullToRefreshView) findViewById(R.id.pullToRefresh1);
		refreshViewList = (PullToRefreshView) findViewById(R.id.pullToRefresh2);
		refreshViewGrid.setOnHeaderRefreshListener(new RecommRefreshListener(
				this));
		refreshViewGrid.setOnFooterRefreshListener(new RecommLoadMoreListener(
				this));

		refreshViewList
				.setOnHeaderRefreshListener(new RecommListRefreshListener(this));
		refreshViewList
				.setOnFooterRefreshListener(new RecommListLoadMoreListener(this));

		gridAdapter = new RecommendAdapter(this, gridView, true);
		gridView.setAdapter(gridAdapter);

		listAdapter = new RecommendAdapter(this, listView);
		listView.setAdapter(listAdapter);
	}

	/**
	 * Counts footer pulls made after all pages are loaded, so the "all loaded" toast shows only on
	 * the first; refreshData resets it.
	 */
	private int loadMoreCount = 0;

	/**
	 * Shows or hides the offline banner, clears allLoaded and requests page 1; the callback keeps
	 * refreshView to finish it.
	 */
	void refreshData(final PullToRefreshView refreshView) {
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		if (loadMoreCount != 0) {
			loadMoreCount = 0;
		}

		allLoaded = false;
		currentPage = 1;
		ApiClient.getInstance().getItemsListByTag(catId, sortType, keyword,
				activityFlag, currentPage, pageSize, allProductId,
				new RefreshCallback(this, refreshView));
	}

	/**
	 * Set by parseList once the response's current page reaches its page total; cleared by
	 * refreshData.
	 */
	boolean allLoaded = false;

	/**
	 * Requests the page number held in currentPage, which this method never advances.
	 */
	void loadMore(final PullToRefreshView loadMore) {
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		if (allLoaded) {
			// Example: after the last page, the first pull shows the toast and sets loadMoreCount
			// to 1; later pulls just close the footer.
			if (loadMoreCount == 0) {
				ToastUtils.showAppToast("商品已加载完");
			}
			loadMoreCount++;
			loadMore.onFooterRefreshComplete();
		} else {
			// No page is requested while the list is empty. In that case the footer is closed
			// here at once.
			if (listAdapter.getCount() != 0) {
				ApiClient.getInstance().getItemsListByTag(catId, sortType,
						keyword, activityFlag, currentPage, pageSize,
						allProductId, new LoadMoreCallback(this, loadMore));
			} else {
				loadMore.onFooterRefreshComplete();
			}
		}
	}

	/**
	 * A null or empty result leaves both adapters as they are; any other result clears both before
	 * parsing.
	 */
	void parseList(String result) {
		Log.d("wall1", result);
		if (!TextUtils.isEmpty(result)) {
			Log.d("wall", result);
			gridAdapter.clearItems();
			listAdapter.clearItems();
			// A result that is not a JSON object makes new JSONObject throw, and the empty catch
			// leaves both adapters cleared and empty.
			try {
				new JSONObject(result);
				Gson gson = new Gson();
				ResultEntity resultEntity = gson.fromJson(result,
						ResultEntity.class);
				JsonArray content = resultEntity.getContent();
				resultEntity.getExtras();

				totalPages = resultEntity.getPageTotal();
				totalRows = resultEntity.getRowTotal();
				Log.d("mall_t", totalPages + "--------" + totalRows);
				// A zero row total switches to the recommendation view instead of filling the
				// adapters.
				if (totalRows == 0) {
					App.logEvent(instance, "2004");
					showNoData();
					
				} else {
					recommList = gson.fromJson(content,
							new RecommProListTypeToken(this).getType());

					// Both adapters receive the same list, and scrollCount is set to the row total
					// rather than the number of items loaded.
					gridAdapter.addAllItems(recommList);
					gridAdapter.scrollCount = totalRows;
					gridAdapter.notifyDataSetChanged();
					listAdapter.addAllItems(recommList);
					listAdapter.scrollCount = totalRows;
					listAdapter.notifyDataSetChanged();
					// Example: currentPage 1 and pageTotal 1 set allLoaded, so later footer pulls
					// request nothing.
					if (resultEntity.getCurrentPage() >= resultEntity
							.getPageTotal()) {
						allLoaded = true;
					}

					int count = listAdapter.getItems().size();

				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Hides the header icon and both panes, shows the no-data views and a new recommendation grid
	 * with a fresh adapter, starts a recommendation request, then fills the grid from the cached
	 * recommendation response. Any exception is swallowed.
	 */
	private void showNoData() {
		try {
			headerRightIcon.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			noDataLayout.setFocusable(true);
			noDataLayout.setFocusableInTouchMode(true);
			noDataLayout.requestFocus();
			noDataPic.setVisibility(View.VISIBLE);
			noDataTip.setVisibility(View.VISIBLE);
			noDataLine.setVisibility(View.VISIBLE);
			haveDataLine.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			refreshViewGrid.setVisibility(View.GONE);
			refreshViewList.setVisibility(View.GONE);
			recommProGrid = (GridView) findViewById(R.id.recomm_pro_grid);
			recommProGrid.setVisibility(View.VISIBLE);
			recommProGrid.setSelector(new ColorDrawable(0));
			randomAdapter = new RecommendAdapter(this, recommProGrid, false);
			recommProGrid.setAdapter(randomAdapter);
			recommProGrid.setOnItemClickListener(new RandomItemClickListener(this));

			loadRecommProducts();
			parseRandomProducts(readNoListCache());
		} catch (Exception e) {
		}

	}

	private void loadRecommProducts() {
		// The callback receives this activity; randomAdapter must already exist, as it is set just
		// before this call.
		ApiClient.getInstance().getRecommendItemsList(new RecommItemsCallback(this));

	}

	/**
	 * Null until showNoData runs, so parseRandomProducts, which calls clearItems on it first, can
	 * only run after that.
	 */
	RecommendAdapter randomAdapter;
	private List<RecommEntity> randomItems = new ArrayList<RecommEntity>();

	/**
	 * Shows min(4, item count) items chosen at random, e.g. 10 items give 4 and 3 items give all 3
	 * in random order. It also overwrites recommList, totalPages and totalRows.
	 */
	final void parseRandomProducts(String result) {
		randomAdapter.clearItems();
		try {
			new JSONObject(result);
			Gson gson = new Gson();
			ResultEntity resultEntity = gson.fromJson(result,
					ResultEntity.class);
			JsonArray content = resultEntity.getContent();
			resultEntity.getExtras();

			totalPages = resultEntity.getPageTotal();
			totalRows = resultEntity.getRowTotal();
			recommList = gson.fromJson(content,
					new RecommProListTypeToken(this).getType());
			// With no items pickRandom is not called, so randomItems keeps whatever an earlier
			// pick left and that is added again below.
			if (recommList != null && recommList.size() > 0) {
				int count = 0;
				if (recommList.size() >= 4) {
					count = 4;
				} else {
					count = recommList.size();
				}
				pickRandom(count, recommList);
			}
			Log.d("data---1", randomItems.size() + "-----------");
			if (randomItems != null && randomItems.size() > 0) {
				randomAdapter.addAllItems(randomItems);
				randomAdapter.notifyDataSetChanged();
			}
			int count = randomAdapter.getItems().size();

		} catch (Exception e) {
		}
	}

	// 从 content 中随机选出 count 个不重复的商品
	private void pickRandom(int count, List<RecommEntity> content) {
		try {
			if (randomItems != null) {
				randomItems.clear();
			}
			ArrayList<Object> random = new ArrayList<Object>();
			boolean flag = true;
			int tmp = 0;
			for (int i = 0; i < count;) {
				flag = true;
				// Math.random is in [0, 1), so the index runs from 0 to size minus 1; e.g. size 5
				// gives 0 to 4.
				tmp = (int) (Math.random() * content.size());
				if (random.size() > 0) {
					for (int j = 0, k = random.size(); j < k; j++) {
						// Indices are kept as boxed Integers in an Object list and compared by
						// parsing their text back to int.
						if (Integer.valueOf(random.get(j).toString()) == tmp) {
							flag = false;
							break;
						}
					}
				}
				if (flag) {
					random.add(tmp);
					i++;
				}
			}
			// Copies the chosen items into randomItems in the order they were drawn.
			for (int i = 0, k = random.size(); i < k; i++) {
				randomItems.add(content.get(Integer.valueOf(random.get(i)
						.toString())));
			}

		} catch (Exception e) {
		}

	}

	void cacheListWithKey(String content, String keyword,
			String catId, String sort) {
		// Uses the same key layout as readCachedList, so a write here is what loadData reads back
		// for the same keyword, category and sort.
		SettingsPrefs.putString(listCacheKey + keyword + catId + sort, content);
	}

	String readCachedList(String keyword, String catId, String sort) {
		return SettingsPrefs.getString2(listCacheKey + keyword + catId
				+ sort);
	}

	final void cacheNoList(String content) {
		SettingsPrefs.putString(noListCacheKey, content);
	}

	final String readNoListCache() {
		return SettingsPrefs.getString2(noListCacheKey);
	}

	@Override
	public void onConnectivityChanged(boolean connected) {
		// Shows the offline banner when connectivity drops and hides it when it returns.
		if (connected) {
			networkLayout.setVisibility(View.GONE);
		} else {
			networkLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checks again on resume, because the connection may have changed while the screen was not
		// in front.
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters with the same key used in onCreate; instance is cleared only after
		// super.onDestroy.
		ReceiverFront.unregister(receiverKey);
		super.onDestroy();
		instance = null;
	}

}
