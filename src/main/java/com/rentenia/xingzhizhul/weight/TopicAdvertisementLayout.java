/*
 * Custom LinearLayout that shows a list of TopicCatsEntity as a swipeable image carousel with a
 * title line and a row of dot indicators. initView inflates the layout and sizes the pager to
 * screen width divided by ratio. setTopics replaces the list, rebuilds one page view per topic
 * through refreshItems and posts an auto-scroll task after 3 seconds. updateIndicators syncs the
 * title and dots with the pager's current item. Whether auto-scroll was running is saved on detach
 * and restored on the next attach.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.TargetApi;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程广告自定义控件
 */
@TargetApi(11)
public class TopicAdvertisementLayout extends LinearLayout {

	// 小圆点图片的集合
	private LinearLayout indicatorLayout;

	// 小圆点图片的参数
	public LinearLayout.LayoutParams indicatorParams = null;

	/**
	 * Shows the title of the topic on the current page.
	 */
	private TextView titleView;

	// 放图片的View的list
	ArrayList<View> pageViews = new ArrayList<View>();

	/**
	 * Container around the pager; initView and setRatio give it the same height as the pager.
	 */
	View viewLayout = null;

	private Context context;

	ChildViewPager viewPager;

	/**
	 * Image view of the page most recently instantiated by the adapter; overwritten on each
	 * instantiateItem.
	 */
	ImageView bigImage;
	/**
	 * System touch slop in pixels, read in initView; 0 until then.
	 */
	int touchSlop = 0;
	/**
	 * Index of the page last read by updateIndicators.
	 */
	int currentPosition = 0;
	Handler pageHandler = new TopicAdImageHandler(TopicAdvertisementLayout.this);

	// 设置需要展示的列表实体
	List<TopicCatsEntity> topics = new ArrayList<TopicCatsEntity>();

	/**
	 * Placeholder drawable shown in each page until its remote image loads.
	 */
	int defaultImageRes = R.drawable.mall_defalut;

	// 设置宽高比
	private double ratio = 2.13;

	/**
	 * Each constructor stores context before initView, because initView inflates the layout with
	 * it.
	 */
	public TopicAdvertisementLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TopicAdvertisementLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TopicAdvertisementLayout(Context context, AttributeSet attrs,
									int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Only pages instantiated afterwards use the new placeholder; existing pages keep what they
	 * already show.
	 */
	public void setDefaultImageRes(int defaultImageRes) {
		this.defaultImageRes = defaultImageRes;
	}

	/**
	 * Recomputes pager and container height as screen width divided by ratio, e.g. a 1080-px wide
	 * screen with ratio 2.13 gives (int)(1080/2.13) = 507 px. If either view's params are not
	 * RelativeLayout params, the cast throws and is swallowed: the stored ratio changes but the
	 * heights stay.
	 */
	public void setRatio(double ratio) {
		this.ratio = ratio;
		try {
			// 更改图片高度
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager.getLayoutParams();
			params.height = (int) (SettingsPrefs.getScreenWidth() / ratio);
			viewPager.setLayoutParams(params);
			// 更改Item高度
			RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
			params2.height = (int) (SettingsPrefs.getScreenWidth() / ratio);
			viewLayout.setLayoutParams(params2);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置课程列表实体
	 */
	public void setTopics(List<TopicCatsEntity> topics) {
		// The caller's list is kept by reference and read again by the adapter and
		// updateIndicators.
		this.topics = topics;
		refreshItems();
		// The autoScrolling guard keeps repeated setTopics calls from posting the scroll task
		// again.
		if (!autoScrolling)
			startAutoScroll();
	}

	private void initView() {

		// Inflated with a null parent, so the root's own layout params are not applied; the view
		// is added to this layout at the end of initView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewpager_topic_advertisement_layout, null);

		viewLayout = view.findViewById(R.id.viewLayout);
		titleView = (TextView) view.findViewById(R.id.titleTv);

		viewPager = (ChildViewPager) view.findViewById(R.id.vp);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.IndicatorLayout);
		// 设置小点图片的参数
		indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置ViewPager的滑动监听
		viewPager.setOnPageChangeListener(new TopicAdPageChangeListener(this));
		// 初始化所有组件
		refreshItems();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();// 获取系统认为这种动作最小是多少的时候，才认为是move动作
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.addView(view); // 添加进来

		// The initial height uses the display-metrics width and the default ratio 2.13; setRatio
		// later recomputes it with the width from settings.
		try {

			// 更改图片高度
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager.getLayoutParams();
			params.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / ratio);
			viewPager.setLayoutParams(params);

			// 更改Item高度
			RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
			params2.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / ratio);
			viewLayout.setLayoutParams(params2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化所有组件
	 */
	public void refreshItems() {
		// 清除所有view
		pageViews.clear();
		// 更新ViewPager当前显示的子view
		for (int i = 0; i < topics.size(); i++) {
			// One item view is inflated per topic, so the page count equals topics.size(). The
			// title comes from topic 0 only, and an empty list leaves the previous title in place.
			View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_adverisement_layout_item, null);
			pageViews.add(itemView);
			// 更新标题
			if (i == 0) {
				titleView.setText(topics.get(i).getTitle());
			}
		}
		// 设置viewPager适配器
		viewPager.setAdapter(new ImagePagerAdapter());
		// 添加小圆点图片
		addIndicators();
		// 设置View触摸监听
		viewPager.setOnTouchListener(touchListener);
	}

	/**
	 * 添加小圆点图片
	 */
	public void addIndicators() {
		// Rebuilds one dot per page view, with dot 0 selected to match the title set in
		// refreshItems. Every dot shares the single indicatorParams object, so each gets the same
		// 7-pixel margins. Any exception or error, including running out of memory, ends the loop
		// silently.
		try {
			indicatorLayout.removeAllViews();
			indicatorLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			for (int i = 0; i < pageViews.size(); i++) {
				ImageView imageView = new ImageView(context);
				indicatorParams.setMargins(7, 7, 7, 7);
				imageView.setLayoutParams(indicatorParams);
				if (i == 0) {
					imageView.setImageResource(R.drawable.chat_indicator_selected);
				} else {
					imageView.setImageResource(R.drawable.chat_indicator_defaut);
				}
				indicatorLayout.addView(imageView, i);
			}
		} catch (Exception | OutOfMemoryError e) {
		} catch (Error e) {
		}
	}

	/**
	 * 小圆点图片的刷新
	 */
	public void updateIndicators() {
		// The pager's current item indexes both topics, for the title, and the dot children, so
		// indicatorLayout must hold one ImageView per page, as addIndicators builds it.
		currentPosition = viewPager.getCurrentItem();
		if (topics != null && topics.get(currentPosition) != null) {
			// 更新标题
			titleView.setText(topics.get(currentPosition).getTitle());
		}

		for (int i = 0; i < pageViews.size(); i++) {
			if (currentPosition == i) {
				((ImageView) indicatorLayout.getChildAt(currentPosition)).setImageResource(R.drawable.chat_indicator_selected);
			} else {
				((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.chat_indicator_defaut);
			}
		}
	}

	// 循环设置图片事件监听接口
	PageClickListener pageClickListener = null;

	// 设置viewPagerlisterner
	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}

	float touchX = 0;

	// 触摸监听器
	private OnTouchListener touchListener = new TopicAdTouchListener(this);
	/**
	 * Set by startAutoScroll and cleared by stopAutoScroll; tells setTopics and onAttachedToWindow
	 * whether a task was already posted.
	 */
	boolean autoScrolling = false;
	/**
	 * Remembers across a detach whether auto-scroll was running, so the next attach can restart
	 * it.
	 */
	private boolean scrollOnAttach = false;
	Handler autoScrollHandler = new TopicAdAutoScrollHandler(this);
	Runnable autoScrollTask;

	{
		// The instance initializer runs before each constructor body, so the task exists before
		// any scrolling can start.
		autoScrollTask = new TopicAdScrollRunnable(this);
	}

	/**
	 * Posts the task a single time after 3000 ms; nothing here re-posts it.
	 */
	public void startAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrolling = true;
			autoScrollHandler.postDelayed(autoScrollTask, 3000);
		}
	}


	/**
	 * Removes any pending post of the task; a run already in progress is not interrupted.
	 */
	public void stopAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrolling = false;
			autoScrollHandler.removeCallbacks(autoScrollTask);
		}
	}

	/**
	 * Restarts scrolling only if it was running at the last detach. The flag is then cleared, so a
	 * later attach without a fresh detach does not restart it.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollOnAttach && !autoScrolling) {
			startAutoScroll();
		}
		scrollOnAttach = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The state must be captured before stopAutoScroll clears autoScrolling.
		scrollOnAttach = autoScrolling;
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	/**
	 * 自定义的监听接口
	 */
	public interface PageClickListener {
		/**
		 * Receives the tapped page index and a URL for that page.
		 */
		public void onPageClick(int position, String url);
	}

	/**
	 * 不断向Handler发送消息的任务
	 */
	class MessageLoopTask implements Runnable {
		private int index = 0;
		private Handler handler;

		public MessageLoopTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			// Once run, sends messages with what = 1 to the given handler in an unbounded loop; an
			// exception is printed and the loop carries on.
			while (true) {
				try {
					while (true) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 内部类,自定义的pageAdapter实现图片页面切换
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows pageViews, which refreshItems builds from topics.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Page keys are the page views themselves, as returned by instantiateItem.
			return (arg0 == (View) arg1);
		}

		/**
		 * Detaches the page from the pager only; the view stays in pageViews and is added again
		 * when the page is re-created.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		/**
		 * Adds the prebuilt view for this index, shows the default image, then asks ImageDisplay
		 * to load the topic's pic URL into it. Other exceptions are swallowed, leaving the
		 * placeholder, while out-of-memory kills the whole process.
		 */
		@Override
		public Object instantiateItem(View arg0, final int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			bigImage = (ImageView) pageViews.get(arg1).findViewById(R.id.ivBigPricture);
			try {
				bigImage.setImageResource(defaultImageRes);// 设置默认图片
				DebugLog.logDebug("轮播图片路径:" + topics.get(arg1).getPic());
				ImageDisplay.displayImage(bigImage, topics.get(arg1).getPic());
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// 这里是彻底退出应用程序啊~
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			} catch (Error e) {
			}

			return pageViews.get(arg1);
		}

	}
}
