/*
 * Shows a horizontally paged banner of ads, each page an image loaded from the ad's pic URL, with
 * a row of indicator dots and the current ad's title and description. setAds stores the list and
 * rebuilds one inflated page per ad, a fresh adapter and a matching set of dots. updateIndicator
 * reads the pager's current page and syncs the dots, currentIndex and texts to it. The banner
 * height is the screen width divided by aspectRatio. Auto scrolling is started and stopped by
 * posting or removing a delayed task on scrollHandler, and a touch down on the layout stops it.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告控件：ViewPager 展示广告图，指示点和标题描述随页面切换更新
 */
public class AdLayout extends LinearLayout {
    private Context context;
    private LinearLayout indicatorLayout;
    private RelativeLayout imageContainer;

    ChildViewPager viewPager;
    /**
     * Width divided by height of the banner; on a 1080 px wide screen the default 1.63 gives 1080
     * / 1.63, truncated to 662 px.
     */
    public double aspectRatio = 1.63;
    /**
     * Pages, dots and the adapter are rebuilt from this list only by refreshItems, which setAds
     * calls.
     */
    List<AsmTuiJianEntity> ads = new ArrayList<AsmTuiJianEntity>();
    /**
     * Shown on each page until its remote image loads; changing it affects only pages instantiated
     * afterwards.
     */
    int defaultImageRes = R.drawable.mall_defalut;
    /**
     * One inflated ads_item view per ad, reused as the pager's page objects, so its size sets both
     * the adapter count and the number of dots.
     */
    ArrayList<View> itemViews = new ArrayList<View>();
    public LinearLayout.LayoutParams indicatorParams = null;
    View viewLayout = null;
    int touchSlop = 0;
    /**
     * Index of the page last synced by setAds or updateIndicator; this is the value reported to
     * the click listener.
     */
    int currentIndex = 0;
    Handler autoScrollHandler = new AdLayoutUpdateHandler(this);
    OnAdClickListener clickListener = null;
    /**
     * Points at the image of the page instantiated most recently, which need not be the visible
     * page.
     */
    ImageView currentImage;

    public AdLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @SuppressLint("NewApi")
    public AdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setDefaultImage(int resource) {
        this.defaultImageRes = resource;
    }

    TextView titleView;
    TextView descView;

    /**
     * Resizes the pager, the image container and viewLayout to the new height. An exception in any
     * step, such as params of another type, leaves the remaining views at their old size.
     */
    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;

        try {
            int height = (int) (SettingsPrefs.getScreenWidth() / this.aspectRatio);
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = height;
            viewPager.setLayoutParams(params);

            android.widget.RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            params1.height = height;
            // Applies the container's own params with the new height.
            imageContainer.setLayoutParams(params1);

            android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
            params2.height = (int) (SettingsPrefs.getScreenWidth() / this.aspectRatio);
            viewLayout.setLayoutParams(params2);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the list, returns currentIndex to the first ad and rebuilds every page.
     */
    public void setAds(List<AsmTuiJianEntity> adList) {
        this.ads = adList;
        currentIndex = 0;
        // An empty list makes ads.get(0) throw; the exception is printed and the pager is still
        // rebuilt with no pages.
        try {
            titleView.setText(ads.get(currentIndex).getTitle());
            descView.setText(ads.get(currentIndex).getDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshItems();
    }

    /**
     * Field initializers have already run, so refreshItems below attaches a non-null touchListener
     * and builds zero pages from the empty ads list.
     */
    private void initView() {
        View localView = LayoutInflater.from(context).inflate(R.layout.advert_main, null);
        viewLayout = (View) localView.findViewById(R.id.viewLayout);
        imageContainer = (RelativeLayout) localView.findViewById(R.id.re1);
        titleView = (TextView) localView.findViewById(R.id.v_title);
        descView = (TextView) localView.findViewById(R.id.v_content);
        touchArea = (RelativeLayout) localView.findViewById(R.id.re2);
        viewPager = (ChildViewPager) localView.findViewById(R.id.vp);
        indicatorLayout = (LinearLayout) localView.findViewById(R.id.IndicatorLayout);
        indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewPager.setOnPageChangeListener(new AdPageListener(this));
        refreshItems();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.addView(localView);
        try {
            int height = (int) (AppUtils.getDisplayMetrics2().widthPixels / this.aspectRatio);
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = height;
            viewPager.setLayoutParams(params);

            android.widget.RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            params1.height = height;
            imageContainer.setLayoutParams(params1);

            android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
            params2.height = (int) (AppUtils.getDisplayMetrics2().widthPixels / this.aspectRatio);
            viewLayout.setLayoutParams(params2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages must be rebuilt together with the adapter and dots, because getCount and the dot loop
     * both read itemViews.size().
     */
    public void refreshItems() {
        itemViews.clear();
        for (int i = 0; i < ads.size(); i++) {

            View localView1 = LayoutInflater.from(context).inflate(R.layout.ads_item, null);
            itemViews.add(localView1);
        }

        // A new adapter resets the pager to page 0, which matches the first dot being drawn as
        // selected.
        viewPager.setAdapter(new AdPagerAdapter());
        refreshIndicators();
        viewPager.setOnTouchListener(this.touchListener);
        touchArea.setOnTouchListener(new AdLayoutTouchListener(this));
    }

    public void refreshIndicators() {
        indicatorLayout.removeAllViews();
        indicatorLayout.setGravity(Gravity.RIGHT);
        for (int i = 0; i < itemViews.size(); i++) {
            ImageView local = new ImageView(context);
            // Margins are 5 px on each side and are set on the one params object shared by every
            // dot.
            indicatorParams.setMargins(5, 5, 5, 5);
            local.setLayoutParams(indicatorParams);
            if (i == 0) {
                local.setImageResource(R.drawable.ads_select);
            } else {
                local.setImageResource(R.drawable.ads_noselect);
            }
            indicatorLayout.addView(local, i);
        }
    }

    /**
     * Assumes one dot per page, as built by refreshIndicators. With 3 pages and current item 1,
     * dot 1 gets ads_select and dots 0 and 2 get ads_noselect.
     */
    public void updateIndicator() {
        currentIndex = viewPager.getCurrentItem();

        for (int i = 0; i < itemViews.size(); i++) {
            if (currentIndex == i) {
                ((ImageView) indicatorLayout.getChildAt(currentIndex)).setImageResource(R.drawable.ads_select);
            } else {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.ads_noselect);
            }
        }

        // An index outside ads is caught and printed, and the previous texts stay in place.
        try {
            titleView.setText(ads.get(currentIndex).getTitle());
            descView.setText(ads.get(currentIndex).getDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private RelativeLayout touchArea;

    public interface OnAdClickListener {
        public void onAdClick(int paramInt);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.clickListener = listener;
    }

    float touchStartX = 0;

    /**
     * A down stops auto scrolling, and an up reports currentIndex to the click listener if one is
     * set. The return value is left to LinearLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener != null) {
                    clickListener.onAdClick(currentIndex);
                }
        }
        return super.onTouchEvent(event);
    }

    private OnTouchListener touchListener = new AdLayoutTouchListener2(this);

    class AutoScrollTask implements Runnable {

        private Handler handler;

        public AutoScrollTask(Handler handler) {
            this.handler = handler;
        }

        private int counter = 0;

        @Override
        public void run() {

            while (true) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    float touchStartY = 0;

    boolean autoScrolling = false;
    Handler scrollHandler = new AdAutoScrollHandler(this);
    Runnable autoScrollTask = new AdAutoScrollRunnable(this);

    /**
     * Posts the task once, 3000 ms ahead; calling start twice without stop queues two runs.
     */
    public void startAutoScroll() {
        if (scrollHandler != null) {
            autoScrolling = true;
            scrollHandler.postDelayed(autoScrollTask, 3000L);
        }
    }

    /**
     * removeCallbacks drops every pending post of the task, so one stop cancels all start calls
     * still waiting.
     */
    public void stopAutoScroll() {
        if (scrollHandler != null) {
            autoScrolling = false;
            scrollHandler.removeCallbacks(autoScrollTask);
        }
    }

    class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // instantiateItem reads ads by the same position, so ads must hold at least this many
            // entries.
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page view itself serves as the key object that instantiateItem returns.
            return arg0 == arg1;
        }


        /**
         * Adds the pre-built page, shows the default image first, then asks ImageDisplay to load
         * the ad's pic URL into it.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(itemViews.get(position));
            currentImage = (ImageView) itemViews.get(position).findViewById(R.id.ivBigPricture);
            try {
                currentImage.setImageResource(defaultImageRes);
            } catch (Exception e) {
            }

            {
                String url = (ads.get(position).getPic());
                DebugLog.logDebug("轮播图片路径:" + url);
                ImageDisplay.displayImage(currentImage, ads.get(position).getPic());
            }

            return itemViews.get(position);
        }

        /**
         * Removes the page from the pager; the view stays in itemViews and is added again when
         * that position is instantiated later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

}
