/*
 * Shows one category's videos as a two-column list under a header that pages through hot-video
 * banners. onCreate reads the cid and title extras, wires the list, pull-to-refresh and header,
 * and starts a header refresh; loadPage renders page 1 from cached text or requests the page, and
 * parseVideoList feeds the JSON reply into VideoListAdapter and VideoHeaderView. Static
 * SparseArrays keyed by category id hold a cache time and the last CheckCode. isLoading and
 * isFetching block a second page or topic request while set.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ImageLoader;
import app.util.SettingsPrefs;

import com.rentenia.utils.JsonUtil;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.ChildViewPager;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class TopicVideoListActivity extends BaseActivity {
	int currentPage = 1;
	TextView updatedText;
	int categoryId;
	private String pageTitle;

	ListView videoList;
	private VideoListAdapter videoAdapter;

	/**
	 * Items requested per page; with two columns a full page fills five rows.
	 */
	private int pageSize = 10;

	PullToRefreshView refreshView;

	private Activity activity;
	private LayoutInflater inflater;
	private VideoHeaderView headerView;

	/** 检测当前数据元素是否正在加载 */
	boolean isLoading = false;	
	/** 检测当前专题信息是否正在加载 */
	boolean isFetching = false;

	/**
	 * Static, so the last created or resumed instance sets it for all instances; onCreate and
	 * onResume append the category id.
	 */
	static String cacheKey = "TopicVideoListActivity";
	//true：activity有遮挡，false：activity完好无遮挡
	boolean isPaused;

	static void storeCacheTime(int cateId, Date currentTime) {
		cacheTimes.put(cateId, currentTime);
	}

	/**
	 * A category with no stored time counts as expired; otherwise it is expired once now passes
	 * the stored time, e.g. stored 1000 ms and now 1001 ms gives true, while now 1000 ms gives
	 * false.
	 */
	private static boolean isCacheExpired(int category) {
		Date time = cacheTimes.get(category, null);
		if(time != null){
			return new Date().getTime() > time.getTime();
		}
		
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		cacheKey = "TopicVideoListActivity" + categoryId;
		if (headerView.pageViews.size() > 0) {
			headerView.startAutoScroll();
		}
		scheduleRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		headerView.stopAutoScroll();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isPaused = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_video_list);
		App.logEvent(this, "3005");

		Bundle bundle = this.getIntent().getExtras();
		this.activity = this;
		// cid selects the category for every request, cache lookup and cache key; the extras
		// bundle must be present.
		this.categoryId = bundle.getInt("cid");
		this.pageTitle = bundle.getString("title");
		this.inflater = LayoutInflater.from(activity);
		cacheKey = "TopicVideoListActivity" + categoryId;
		TextView titleTextView = (TextView) findViewById(R.id.topic_video_list_title);
		TextView backTextView = (TextView) findViewById(R.id.topic_video_list_textView_back);
		final ImageView upImage = (ImageView) findViewById(R.id.topic_list_imageView_go_top);
		updatedText = (TextView) findViewById(R.id.topic_video_list_textView_updated);
		videoList = (ListView) findViewById(R.id.topic_video_list_listView_list);
		headerView = new VideoHeaderView(this);
		headerView.setOnPageSelectedListener(new ListItemClickListener(this));
	
		// The header is added before setAdapter, since older ListView versions accept headers only
		// before an adapter is set.
		videoList.addHeaderView(headerView);
		videoAdapter = new VideoListAdapter(this, videoList);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh);
		titleTextView.setText(pageTitle);

		backTextView.setOnClickListener(new FinishClickListener(this));

		upImage.setOnClickListener(new GoTopClickListener(this, upImage));
		
		updatedText.setOnClickListener(new RefreshClickListener(this));
		videoList.setOnScrollListener(new ListGoTopScrollListener(this,upImage));
		videoList.setAdapter(videoAdapter);
		refreshView.setOnHeaderRefreshListener(new PullDownRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new PullUpLoadListener(this));
		refreshView.startHeaderRefresh();

	}

	/**
	 * While isFetching is true further calls send nothing; this method sets the flag but never
	 * clears it. The category's last stored CheckCode goes with the request, or null before any
	 * reply was parsed.
	 */
	void requestTopicInfo(AjaxCallBack<String> callBack) {
		if (isFetching) {
			return;
		}
		isFetching = true;
		ApiClient.getInstance().getNewTopicInfo(categoryId,cacheData.get(categoryId), callBack);
	}

	/**
	 * Posts a ListLoadRunnable 20000 ms (20 s) ahead on a Handler for the calling thread; each
	 * call, including each onResume, adds another pending run.
	 */
	final void scheduleRefresh() {
		new Handler().postDelayed(new ListLoadRunnable(this), 20000);
	}
	
	/**
	 * Static, so cache times and CheckCodes per category outlive one activity instance.
	 */
	private static SparseArray<Date> cacheTimes = new SparseArray<Date>();
	private static SparseArray<String> cacheData = new SparseArray<String>();

	@SuppressLint("NewApi")
	public void loadPage(int page, boolean useCache) {
		// The cache is only used for page 1, and only while its stored time for this category
		// has not passed.
		if (useCache && page == 1 && !isCacheExpired(categoryId)) {
			String cacheText = getPref("TopicVideoListActivity" + categoryId);
			// 如果有缓存文件，直接加载缓存中的内容
			if (cacheText != null) {
				parseVideoList(cacheText, true);
				refreshView.onHeaderRefreshComplete(new Date().toLocaleString());
				return;
			}
		}
		// Reached when caching is off, expired, for a later page, or the stored text is null; on a
		// hit above, the adapter is cleared and the header refresh ends with the local time as its
		// label.
		requestPage(page, new ListLoadCallBack(this, page));
	}

	/**
	 * Requests made while isLoading is true are dropped, not queued; this method only sets the
	 * flag.
	 */
	private void requestPage(int page, AjaxCallBack<String> callBack) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		ApiClient.getInstance().getTopicVideoList(categoryId, page, pageSize, callBack);
	}

	/**
	 * Lays items out in rows of columnCount cells, each list row being one horizontal
	 * LinearLayout; getCount recomputes the rows lazily after addItem marks them dirty.
	 */
	class VideoListAdapter extends BaseAdapter {
		Activity activity;
		private Context context;
		private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		private int columnCount = 2;
		private int cellPadding = 5;
		private int rowCount;
		private LayoutInflater inflater;
		private Runnable dataListener;
		private ListView listView;
		private boolean rowCountDirty = true;

		public VideoListAdapter(Activity activity, ListView listView) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
			this.listView = listView;
		}

		public void clear() {
			items.clear();
			notifyDataSetChanged();
		}

		/**
		 * Rounds up: 5 items in 2 columns give 5 / 2 = 2 rows plus one for the remainder, 3 in
		 * all; 0 items give 0.
		 */
		private void updateRowCount() {
			rowCount = items.size() / columnCount;
			if (items.size() % columnCount != 0) {
				rowCount++;
			}
			rowCountDirty = false;
		}

		@Override
		public int getCount() {
			if (rowCountDirty) {
				updateRowCount();
			}
			return rowCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Row position shows items from position × columnCount on, e.g. row 2 shows items 4 and 5.
		 * On any exception or OutOfMemoryError the incoming view is returned, which is null for a
		 * fresh row.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			View result = view;
			try {
				int startIndex = position * columnCount;

				List<Map<String, Object>> vals = new ArrayList<Map<String, Object>>();
				// Cell width leaves room for columnCount + 1 paddings across the list width; image
				// height uses the screen width instead, e.g. a 720 px screen with 10 px padding
				// gives (720 − 30) / 2 = 345, then 345 × 3 / 4 = 258.
				int cellWidth = (listView.getWidth() - (columnCount + 1)
						* SettingsPrefs.dpToPx(cellPadding))
						/ columnCount;

				// 图片高度为宽度的3/4
				int imageHeight = (SettingsPrefs.getScreenWidth() - (columnCount + 1) * SettingsPrefs.dpToPx(cellPadding))
						/ columnCount * 3 / 4;

				// Takes at most columnCount items, so the last row may hold fewer.
				for (; startIndex < items.size() && vals.size() < columnCount;) {
					vals.add(items.get(startIndex++));
				}

				LinearLayout layout;
				if (view == null) {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layout = new LinearLayout(activity);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setLayoutParams(params);
				} else {
					layout = (LinearLayout) view;
				}

				// Cells are only ever added; a recycled row keeps any extra cells, which the next
				// loop hides.
				for (int i = layout.getChildCount(); i < vals.size(); i++) {
					View item = inflater.inflate(
							R.layout.topic_video_list_item, null);
					layout.addView(item);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

					int padding = SettingsPrefs.dpToPx(cellPadding);
					param.setMargins(padding, padding, 0, 0);

					item.setLayoutParams(param);
				}

				// Hiding all, then showing as many as there are items, lets a recycled two-cell
				// row show a one-item last row.
				for (int i = 0; i < layout.getChildCount(); i++) {
					View item = layout.getChildAt(i);
					item.setVisibility(View.GONE);
				}

				for (int i = 0; i < vals.size(); i++) {
					View item = layout.getChildAt(i);
					item.setVisibility(View.VISIBLE);
					Map<String, Object> entity = vals.get(i);
					ViewBinder.bind(item, entity, 0, "topic_video_list_item_view_mapping", new ListItemBinder(this, imageHeight));
				}
				result = layout;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}

		public void setDataListener(Runnable dataListener) {
			this.dataListener = dataListener;
		}

		/**
		 * Does not notify; parseVideoList calls notifyDataSetChanged once after the batch.
		 */
		public void addItem(Map<String, Object> entity) {
			items.add(entity);
			rowCountDirty = true;
		}
	}

	public interface HeaderPageListener {
		void onPageSelected(int position);
	}

	/**
	 * Null or empty text returns before any clearing, so forceClear never empties the list on a
	 * blank reply. HotVideo becomes both hotVideos and the banner set, and CheckCode is stored
	 * only after everything before it has parsed.
	 */
	void parseVideoList(String params, boolean forceClear) {
		Log.d("topic-----1", params);
		if (params == null || params.isEmpty()) {
			return;
		}
		if (forceClear) {
			videoAdapter.clear();
		}
		final Gson gson = new Gson();
		try {
			// The text is parsed twice: the tree supplies the Content and HotVideo arrays,
			// ResultEntity the loop count and the page numbers checked below, e.g. page 3 of 3
			// shows the done toast.
			JsonObject root = (JsonObject) new JsonParser().parse(params);
			JsonArray data =root.getAsJsonArray("Content");
			String cacheDate = root.get("CheckCode").getAsString();
			//返回热门列表详情
			JsonArray hotVideo =root.getAsJsonArray("HotVideo");
			ResultEntity result = gson.fromJson(params, ResultEntity.class);
			for (int i = 0; i < result.getContent().size(); i++) {
				Map<String, Object> convertMap = JsonUtil.toMap(data.get(i));
				videoAdapter.addItem(convertMap);
			}
			videoAdapter.notifyDataSetChanged();
			hotVideos = JsonUtil.toMapList(hotVideo);
			headerView.setBanners(JsonUtil.toMapList(hotVideo));
			if(result.getCurrentPage()==result.getPageTotal()){
				ToastUtils.showAppToast("内容加载完毕");
			}
			cacheData.put(categoryId, cacheDate);
		} catch (Exception e) {
			// Any failure, such as a missing CheckCode, ends parsing; items already added stay in
			// the adapter.
			e.printStackTrace();
		}
	}

	List<Map<String, Object>> hotVideos;

	/**
	 * Header above the list: a pager of banner pages with dot indicators, advanced by
	 * autoScrollHandler and autoScrollTask while autoScrolling is true.
	 */
	class VideoHeaderView extends LinearLayout {
		private PagerAdapter pagerAdapter;
		private ViewPager.OnPageChangeListener pageListener;

		private LinearLayout rootLayout;
		LinearLayout indicatorLayout;

		TextView titleText;
		TextView descText;
		private ImageView playButton;
		private RelativeLayout videoLayout;
		private RelativeLayout adLayout;
		
		private View.OnTouchListener touchListener = new BannerTouchListener(this);
		List<Map<String, Object>> bannerItems;
		List<View> pageViews = new ArrayList<View>();
		ChildViewPager pager;

		float touchStartX = 0f;

		boolean autoScrolling = false;
		int currentIndex = 0;

		@SuppressLint("HandlerLeak")
		Handler autoScrollHandler = new BannerHandler(this);

		Runnable autoScrollTask = new BannerAutoScrollTask(this);
		
		float lastTouchX = 0f;
		
		HeaderPageListener listener = null;

		Context context;

		public VideoHeaderView(Context context) {
			super(context);
			this.context = context;
			initViews();
		}
		
		public void setOnPageSelectedListener(HeaderPageListener listener){
			this.listener = listener;
		}

		/**
		 * Posts the first step 3000 ms later; calls while already scrolling are ignored.
		 */
		public void startAutoScroll() {
			if (autoScrolling) {
				return;
			}
			autoScrolling = true;
			
			int delay = 3000;
			autoScrollHandler.postDelayed(autoScrollTask, delay);
		}

		/**
		 * Removes any pending step and clears the flag so a later start can post again.
		 */
		public void stopAutoScroll() {
			autoScrolling = false;
			autoScrollHandler.removeCallbacks(autoScrollTask);
		}

		/**
		 * The adapter is notified right after pageViews is emptied, before new pages are built. A
		 * null list keeps the current banners; an empty list clears them yet still shows the
		 * header root.
		 */
		public void setBanners(List<Map<String, Object>> items) {
			if (items == null) {
				return;
			}
			stopAutoScroll();
			currentIndex = 0;
			pageViews.clear();
			pagerAdapter.notifyDataSetChanged();
			indicatorLayout.removeAllViews();
			this.bannerItems = items;
			buildPages();
			rootLayout.setVisibility(LinearLayout.VISIBLE);
		}

		@SuppressLint("NewApi")
		private void initViews() {
			View headerView = LayoutInflater.from(context).inflate(R.layout.topic_video_list_header, null);
			addView(headerView);
			this.videoLayout = (RelativeLayout) headerView
					.findViewById(R.id.video_re);
			this.videoLayout.setOnTouchListener(new BannerDragListener(this));
			
			pager = (ChildViewPager) headerView.findViewById(R.id.vp);
			adLayout = (RelativeLayout) headerView.findViewById(R.id.ad_id);

			// If the ad area's layout params are not LinearLayout params the cast fails, is
			// printed, and the height is left alone. A 720 px screen gives 720 / 2.13, cast to 338
			// px.
			try {
				// 广告位高度为屏幕宽度的1/2.13
				(((LinearLayout.LayoutParams) adLayout.getLayoutParams())).height = (int) (SettingsPrefs
						.getScreenWidth() / 2.13);
			} catch (Exception e) {
				e.printStackTrace();
			}

			indicatorLayout = (LinearLayout) headerView.findViewById(R.id.IndicatorLayout);

			rootLayout = (LinearLayout) headerView.findViewById(R.id.topic_video_list_header_linearLayout_root);
			titleText = (TextView) headerView.findViewById(R.id.topic_video_list_textView_title);
			descText = (TextView) headerView.findViewById(R.id.topic_video_list_textView_desc);
			playButton = (ImageView) headerView.findViewById(R.id.topic_video_list_imageView_play);

			pageListener = new BannerPageChangeListener(this);
			pager.setOnPageChangeListener(pageListener);

			pagerAdapter = new BannerPagerAdapter(this);
		}

		/**
		 * Each banner gets a page with the same 1 / 2.13 height as the ad area and its pic image;
		 * an empty list builds nothing and leaves auto-scroll off.
		 */
		private void buildPages() {
			int height = (int) (SettingsPrefs.getScreenWidth() / 2.13);
			if (bannerItems.size() > 0) {
				for (int i = 0; i < bannerItems.size(); i++) {
					Map<String, Object> entity = bannerItems.get(i);
					final View view = inflater.inflate(R.layout.topic_video_list_pager_item, null);
					ImageView image = (ImageView) view.findViewById(R.id.topic_video_list_pager_item_imageView_pic);
					try {
						((LinearLayout.LayoutParams) image.getLayoutParams()).height = height;
					} catch (Exception e) {
						e.printStackTrace();
					}
					ImageLoader.setImage(image, entity.get("pic").toString());
					pageViews.add(view);
				}

				ImageView view;
				// One params object with 5 px margins is shared by every dot; the first dot starts
				// selected.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// set padding of every indicator
				param.setMargins(5, 5, 5, 5);
				for (int i = 0; i < pageViews.size(); i++) {
					view = new ImageView(context);
					view.setLayoutParams(param);
					view.setImageResource(i == 0 ? R.drawable.ads_select
							: R.drawable.ads_noselect);
					indicatorLayout.addView(view, i);
				}

				pager.setOnTouchListener(touchListener);
				pager.setAdapter(pagerAdapter);
				// Setting the adapter does not report page 0 as selected, so the listener is
				// called by hand for it.
				pageListener.onPageSelected(0);

				startAutoScroll();
			}
		}
	}
}
