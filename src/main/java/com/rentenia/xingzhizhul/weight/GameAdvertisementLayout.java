/*
 * Shows a banner carousel with one page per topic, a title for the current topic and a row of
 * indicator dots. Construction inflates a layout holding the title, a pager and the dot strip,
 * then sets the pager height from the screen width divided by the ratio. setTopics replaces the
 * list and rebuilds the pages, dots and adapter through refreshAdvertisements, and starts
 * auto-scrolling. Auto-scroll posts a runnable to a handler after 3000 ms and is tracked by a
 * flag. Detaching stops auto-scroll and remembers whether it was running, so the next attach can
 * restart it.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用广告页面
 * 
 * @package com.rentenia.xingzhizhul.weight
 * @FileName GameAdvertisementLayout
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GameAdvertisementLayout extends LinearLayout {

	private Context context;
	/**
	 * Width-to-height ratio of the banner: height = screen width / ratio, so a 1080 px wide screen
	 * gives (int) 507.04 = 507 px.
	 */
	private double ratio = 2.13;// 显示的比例
	private TextView titleView;

	public GameAdvertisementLayout(Context _context) {
		super(_context);
		context = _context;
		initViews();
	}

	public GameAdvertisementLayout(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
		context = _context;
		initViews();
	}

	public GameAdvertisementLayout(Context _context, AttributeSet _attrs,
			int _defStyle) {
		super(_context, _attrs, _defStyle);
		context = _context;
		initViews();
	}

	/**
	 * 设置默认图片资源
	 * 
	 * @param resource
	 */
	public void setDefaultImageRes(int resource) {
		// Pages already on screen keep their placeholder; the new resource is used only by pages
		// the adapter creates later.
		defaultImageRes = resource;
	}

	/**
	 * 设置宽高比例
	 * 
	 * @param ratio
	 *            宽高比例
	 */
	public void setRatio(double ratio) {
		this.ratio = ratio;
		// The casts assume both views sit in a RelativeLayout; any exception is swallowed, so the
		// new ratio is still stored but the heights stay as they were.
		try {
			android.widget.RelativeLayout.LayoutParams viewPageParams = (android.widget.RelativeLayout.LayoutParams) viewPager
					.getLayoutParams();
			viewPageParams.height = (int) (SettingsPrefs.getScreenWidth() / ratio);
			viewPager.setLayoutParams(viewPageParams);
			android.widget.RelativeLayout.LayoutParams viewLayoutParams = (android.widget.RelativeLayout.LayoutParams) viewLayout
					.getLayoutParams();
			viewLayoutParams.height = (int) (SettingsPrefs.getScreenWidth() / ratio);
			viewLayout.setLayoutParams(viewLayoutParams);
		} catch (Exception e) {
		}
	}

	/**
	 * Starts empty, so the refresh during construction creates no pages and no dots.
	 */
	List<TopicCatsEntity> topics = new ArrayList<TopicCatsEntity>();

	/**
	 * The caller's list is kept by reference, not copied; the flag check keeps a second call from
	 * posting the scroll runnable twice.
	 */
	public void setTopics(List<TopicCatsEntity> topics) {
		this.topics = topics;
		refreshAdvertisements();
		if (!autoScrolling) {
			startAutoScroll();
		}
	}

	ChildViewPager viewPager;
	private LinearLayout indicatorLayout;
	int defaultImageRes = R.drawable.mall_defalut;
	/**
	 * Pre-inflated page views, one per topic at the same index; the adapter and the dot strip both
	 * count from this list.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();
	ImageView bigPictureView;
	/**
	 * One params object is shared by every dot, so setMargins in the dot loop changes the same
	 * instance each time.
	 */
	public LinearLayout.LayoutParams indicatorParams = null;
	View viewLayout = null;

	private void initViews() {
		// Inflated with no parent; the root gets its layout params only when addView attaches it
		// to this layout.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.viewpager_topic_advertisement_layout, null);
		viewLayout = (View) rootView.findViewById(R.id.viewLayout);
		titleView = (TextView) rootView.findViewById(R.id.titleTv);
		viewPager = (ChildViewPager) rootView.findViewById(R.id.vp);
		indicatorLayout = (LinearLayout) rootView
				.findViewById(R.id.IndicatorLayout);
		indicatorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		viewPager.setOnPageChangeListener(new GameAdPageChangeListener(this));

		// Topics are still empty here, so this only installs an empty adapter and clears the dot
		// strip.
		refreshAdvertisements();

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(rootView);

		// The RelativeLayout cast and the height are applied after addView; any failure is printed
		// and the views keep their inflated size.
		try {
			android.widget.RelativeLayout.LayoutParams viewPageParams = (android.widget.RelativeLayout.LayoutParams) viewPager
					.getLayoutParams();
			viewPageParams.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / ratio);
			viewPager.setLayoutParams(viewPageParams);
			android.widget.RelativeLayout.LayoutParams viewLayoutParams = (android.widget.RelativeLayout.LayoutParams) viewLayout
					.getLayoutParams();
			viewLayoutParams.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / ratio);
			viewLayout.setLayoutParams(viewLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshAdvertisements() {
		// Clears the previous pages and resets the index first, so a shorter list leaves no stale
		// pages; with an empty list the title keeps its old text.
		pageViews.clear();
		currentIndex = 0;
		for (int i = 0; i < topics.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.viewpager_adverisement_layout_item, null);
			pageViews.add(view);

			if (i == 0) {
				titleView.setText(topics.get(i).getTitle());
			}

		}
		// A fresh adapter on every refresh makes the pager rebuild all pages from position 0.
		viewPager.setAdapter(new AdvertisementPagerAdapter());
		setupIndicators();
		viewPager.setOnTouchListener(touchListener);
	}

	public void setupIndicators() {
		try {
			// Old dots are removed so that the dot count always equals pageViews.size(); dot 0 is
			// drawn selected to match currentIndex 0.
			indicatorLayout.removeAllViews();
			indicatorLayout.setGravity(Gravity.CENTER);
			for (int i = 0; i < pageViews.size(); i++) {
				ImageView imageView = new ImageView(context);
				indicatorParams.setMargins(7, 7, 7, 7);
				imageView.setLayoutParams(indicatorParams);
				if (i == 0) {
					imageView
							.setImageResource(R.drawable.chat_indicator_selected);
				} else {
					imageView
							.setImageResource(R.drawable.chat_indicator_defaut);
				}
				indicatorLayout.addView(imageView, i);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError error) {
		} catch (Error e) {
		}
	}

	int currentIndex = 0;

	public void updateIndicator() {
		// Reads the position from the pager rather than tracking it, then sets the title and
		// redraws every dot; e.g. with 3 pages and item 1, dot 1 becomes selected and dots 0 and 2
		// default.
		currentIndex = viewPager.getCurrentItem();

		if (topics != null && topics.get(currentIndex) != null) {
			titleView.setText(topics.get(currentIndex).getTitle());
		}

		// getChildAt relies on setupIndicators having made one dot per page, in the same order.
		for (int i = 0; i < pageViews.size(); i++) {

			if (currentIndex == i) {
				((ImageView) indicatorLayout.getChildAt(currentIndex))
						.setImageResource(R.drawable.chat_indicator_selected);
			} else {
				((ImageView) indicatorLayout.getChildAt(i))
						.setImageResource(R.drawable.chat_indicator_defaut);
			}
		}
	}

	/**
	 * Serves the pre-inflated views directly: each view is its own page key, which is why
	 * isViewFromObject compares by identity.
	 */
	class AdvertisementPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			((ViewPager) container).addView(pageViews.get(position));
			// The field is overwritten on every instantiation, so it always points at the image of
			// the page created last.
			bigPictureView = (ImageView) pageViews.get(position).findViewById(
					R.id.ivBigPricture);
			// The placeholder is set before the remote load, so a failed or slow load still shows
			// the default image.
			try {
				bigPictureView.setImageResource(defaultImageRes);
				DebugLog.logDebug("轮播图片路径:" + topics.get(position).getPic());
				ImageDisplay.displayImage(bigPictureView, topics.get(position)
						.getPic());
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the whole process is ended; other exceptions and errors
				// leave the page showing the placeholder.
				e.printStackTrace();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			} catch (Error e) {
			}
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	public interface GameAdClickCallback {
		/**
		 * 点击进入广告页面
		 */
		public void onAdvertisementClicked(int position, String url);
	}

	/**
	 * Null until setAdvertisementListener is called.
	 */
	GameAdClickCallback advertisementListener = null;

	/**
	 * 设置广告栏监听
	 * 
	 * @param listener
	 */
	public void setAdvertisementListener(GameAdClickCallback listener) {
		this.advertisementListener = listener;
	}

	/**
	 * Package-private state read by the touch listener created with this layout; touchSlop is the
	 * system's scaled touch-slop distance in pixels.
	 */
	float touchX = 0;
	int touchSlop;

	/**
	 * 广告栏触摸事件
	 */
	private OnTouchListener touchListener = new GameAdTouchListener(this);

	// 设置自动广告线程start
	boolean autoScrolling = false;
	/**
	 * Set on detach to record whether auto-scroll was running, and consumed on the next attach.
	 */
	private boolean scrollOnAttach = false;
	Handler autoScrollHandler = new GameAdAutoScrollHandler(this);
	Runnable autoScrollRunnable = new GameAdScrollRunnable(this);

	public void startAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrolling = true;
			// The first tick runs 3000 ms after the call; the flag is set before posting so
			// setTopics and onAttachedToWindow will not post again.
			autoScrollHandler.postDelayed(autoScrollRunnable, 3000);
		}
	}

	public void stopAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrolling = false;
			// Removes any pending post of the runnable, so no tick fires after the stop.
			autoScrollHandler.removeCallbacks(autoScrollRunnable);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only if scrolling was active at detach; clearing the flag keeps a later attach
		// from restarting a scroll that was stopped on purpose.
		if (scrollOnAttach && !autoScrolling) {
			startAutoScroll();
		}
		scrollOnAttach = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Must be read before stopAutoScroll, which sets autoScrolling to false.
		scrollOnAttach = autoScrolling;
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	// 设置自动广告线程end

	class AutoScrollTask implements Runnable {

		private Handler messageHandler;
		private int pendingCount = 0;

		public AutoScrollTask(Handler handler) {
			this.messageHandler = handler;
		}

		/**
		 * Sends a message with what = 1 to the given handler on every pass of an unbounded loop,
		 * so run never returns.
		 */
		public void run() {
			while (true) {
				try {
					Message msg = new Message();
					msg.what = 1;
					messageHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Handler built around this layout.
	 */
	Handler pageHandler = new GameAdImageHandler(this);
}
