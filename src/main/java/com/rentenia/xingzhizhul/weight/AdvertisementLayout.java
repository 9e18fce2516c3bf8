/*
 * Shows a paged banner of images from a list of AsmTuiJianEntity items, with a row of dot
 * indicators and a delayed auto-scroll task. init inflates the banner layout once, wires a
 * page-change listener that repaints the dots, and sizes the pager from the display width and
 * aspect ratio. setItems replaces the list and calls populate, which inflates one page per entry,
 * installs a fresh adapter and rebuilds the dots. The adapter loads each picture only when the
 * pager asks for that page. A touch listener on the pager cancels the pending auto-scroll on
 * press, reports a tap as a banner click and posts the task again on release, while window detach
 * and attach pause and resume it.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentenia.xingzhizhu.R;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AdvertisementLayout extends LinearLayout {

	/**
	 * Entries backing the banner, kept by reference as passed to setItems; views holds one
	 * inflated page per entry at the same index.
	 */
	private List<AsmTuiJianEntity> items = new ArrayList<AsmTuiJianEntity>();
	private Context context;
	private DisplayImageOptions displayOptions;
	ChildViewPager pager;
	private LinearLayout indicatorLayout;
	private ImageView currentImage;
	/**
	 * Drawable shown in each page's image until its picture loads; a change only affects pages
	 * instantiated afterwards.
	 */
	private int placeholderResId=R.drawable.mall_defalut;
	/**
	 * Width-to-height ratio of the banner: a 1080-pixel-wide display gives a height of (int)(1080
	 * / 2.13) = 507 pixels.
	 */
	private double aspectRatio=2.13;

	/**
	 * Page views in item order; the adapter, buildIndicators and updateIndicators all read its
	 * size, so it must stay in step with items.
	 */
	ArrayList<View> views = new ArrayList<View>();

	/**
	 * One LayoutParams instance shared by every indicator dot, so the margins set in
	 * buildIndicators apply to all of them.
	 */
	public LayoutParams indicatorParams = null;

	public AdvertisementLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public AdvertisementLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void setPlaceholder(int placeholderResId){
		this.placeholderResId=placeholderResId;
	}
	/**
	 * Stores the ratio, then resizes both the pager and its container to the screen width over it;
	 * if a cast or lookup throws, the heights stay as they were but the new ratio is still kept.
	 */
	public void setAspectRatio(double aspectRatio){
		this.aspectRatio=aspectRatio;
		try{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
			layoutParams.height = (int) (SettingsPrefs.getScreenWidth() / aspectRatio);
			pager.setLayoutParams(layoutParams);

			layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
			layoutParams.height = (int) (SettingsPrefs.getScreenWidth() / aspectRatio);
			containerView.setLayoutParams(layoutParams);
		}catch (Exception e){

		}
	}

	public AdvertisementLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}


	public void setItems(List<AsmTuiJianEntity> items) {
		this.items = items;
		populate();
	}

	View containerView=null;

	/**
	 * Called from every constructor. populate runs while items is still empty, so the pager starts
	 * with an adapter of zero pages and no dots.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init() {

		displayOptions = ImageDisplay.mallOptionsArgb();

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.viewpager_advertisement_layout, null);
		containerView=view.findViewById(R.id.viewLayout);
		pager = (ChildViewPager) view.findViewById(R.id.vp);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.IndicatorLayout);
		indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				updateIndicators();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		populate();

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(view);

		try{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
			// Height here comes from AppUtils display metrics, whereas setAspectRatio uses
			// SettingsPrefs; at this point aspectRatio still holds its default.
			layoutParams.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / aspectRatio);
			pager.setLayoutParams(layoutParams);

			layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
			layoutParams.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / aspectRatio);
			containerView.setLayoutParams(layoutParams);
		}catch (Exception e){

		}
	}

	/**
	 * 刷新指示器及图片
	 */

	public void populate() {
		// views is cleared and refilled before a new adapter is set, because the adapter reads
		// views directly; an empty list yields zero pages and zero dots.
		views.clear();
		for (int i = 0; i < items.size(); i++) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			View view = mInflater.inflate(R.layout.viewpager_adverisement_layout_item, null);
			views.add(view);
		}
		pager.setAdapter(new AdPagerAdapter());

		buildIndicators();

		pager.setOnTouchListener(this.touchListener);
	}

	/**
	 * 创建指示器容器
	 */

	@SuppressLint("RtlHardcoded")
	public void buildIndicators() {
		// Removes the old dots and adds one per page, marking index 0 as selected because a new
		// adapter starts on the first page; an exception or error stops the loop and keeps the
		// dots added so far.
		try {
			indicatorLayout.removeAllViews();
			indicatorLayout.setGravity(Gravity.CENTER);
			for (int i = 0; i < views.size(); i++) {
				ImageView t = new ImageView(context);
				indicatorParams.setMargins(5, 5, 5, 5);// order is " Left, Top, Right, Bottom"
				t.setScaleType(ImageView.ScaleType.CENTER_CROP);
				t.setLayoutParams(indicatorParams);
				if (i == 0) {
					t.setImageResource(R.drawable.chat_indicator_selected);
				} else {
					t.setImageResource(R.drawable.chat_indicator_defaut);
				}
				indicatorLayout.addView(t, i);
			}
		} catch(Exception | OutOfMemoryError e){
		} catch (Error e) {
		}
	}

	int currentPosition = 0;

	/**
	 * 更新指示器状态用以指示当前选中的位置
	 */

	public void updateIndicators() {
		// Sets the dot at the pager's current item to selected and every other dot to default; it
		// casts each child, so indicatorLayout must hold one ImageView per page, as
		// buildIndicators arranges.
		currentPosition = pager.getCurrentItem();
		for (int i = 0; i < views.size(); i++) {
			if (currentPosition == i) {
				final ImageView impindicator = (ImageView) indicatorLayout.getChildAt(currentPosition);
				impindicator.setImageResource(R.drawable.chat_indicator_selected);
			} else {
				final ImageView localImageView = (ImageView) indicatorLayout.getChildAt(i);
				localImageView.setImageResource(R.drawable.chat_indicator_defaut);

			}
		}
	}

	/**
	 * Serves the prebuilt views as pages: instantiateItem adds the stored view to the pager and
	 * destroyItem removes it, so each view is reused rather than inflated again.
	 */
	class AdPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == ((View) arg1);
		}

		@Override
		public Object instantiateItem(View view, final int position) {
			((ViewPager) view).addView(views.get(position));

			// currentImage is overwritten on each instantiation, so it holds the page the pager
			// created last, not necessarily the visible one.
			currentImage = (ImageView) views.get(position).findViewById(R.id.ivBigPricture);
			try{

				// The placeholder is set first so the page shows it while ImageDisplay fetches the
				// entry's picture with displayOptions.
				currentImage.setImageResource(placeholderResId);
				DebugLog.logDebug("轮播图片路径:"+items.get(position).getPic());
                ImageDisplay.displayImageWithOptions(currentImage, items.get(position).getPic(), displayOptions);

			} catch(Exception e){
			} catch(OutOfMemoryError e){
				// An OutOfMemoryError while loading ends the whole process; other exceptions and
				// errors are ignored and the page is still returned.
				e.printStackTrace();
				 android.os.Process.killProcess(android.os.Process.myPid());
				 System.exit(0);
			} catch(Error e){
			}
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	public interface OnBannerClickListener {
		public void onBannerClick(int position);
	}

	OnBannerClickListener listener = null;
	/**
	 * Press position recorded on ACTION_DOWN and compared on ACTION_UP to tell a tap from a swipe.
	 */
	float lastY = 0;
	float touchStartX;



	public void setOnBannerClickListener(OnBannerClickListener l) {
		listener = l;
	}

	private View.OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A press cancels the pending auto-scroll task so the banner does not move under the
			// finger.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				stopAutoScroll();
				lastY = event.getY();
				touchStartX = event.getX();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A release within touchSlop on both axes, for example 3 pixels against a slop of
				// 8, counts as a click on the pager's current item; a longer move or a missing
				// listener skips it. In every case the task is posted again.
				if ((int) Math.abs(lastY - event.getY()) < touchSlop
						&& (int) Math.abs(touchStartX - event.getX()) < touchSlop
						&& listener != null) {
					if (items.size() == 1) {
						listener.onBannerClick(pager.getCurrentItem());
					} else {
						listener.onBannerClick(pager.getCurrentItem());
					}
				} else {
					startAutoScroll();
				}
				startAutoScroll();
			}
			// Returning false lets the pager's own onTouchEvent still receive every event,
			// including the ACTION_UP it uses to settle a page.
			return false;
		}
	};

	int touchSlop = 0;
	boolean autoScrolling = false;
	/**
	 * Set on detach to whether auto-scroll was running, and read once on the next attach.
	 */
	private boolean scrollOnAttach = false;


	Handler autoScrollHandler = new AdvertisementSwitchHandler(this);
	Runnable autoScrollTask = new AdvertisementTimerTask(this);

	class MessageSender implements Runnable {
		private Handler handler;

		private int counter = 0;

		public MessageSender(Handler handler) {
			this.handler = handler;
		}

		public void run() {
			while (true) {
				try {
					Message msg = new Message();
					msg.what = 1; //表示发送消息
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removing any pending task before posting keeps at most one copy queued, so repeated calls
	 * just restart the 3000 ms delay.
	 */
	public void startAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrolling = true;
			autoScrollHandler.removeCallbacks(autoScrollTask);
			autoScrollHandler.postDelayed(autoScrollTask, 3000);
		}
	}


	public void stopAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrolling = false;
			autoScrollHandler.removeCallbacks(autoScrollTask);
		}
	}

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
		// The running state must be saved before stopAutoScroll clears autoScrolling; in the other
		// order this would always store false.
		scrollOnAttach = autoScrolling;
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

}
