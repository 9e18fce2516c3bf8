/*
 * Shows two swipeable pages of purchased content under a two-button tab header. The first page
 * holds a multi-column list with pull-down and pull-up refresh and a pay bar; the second holds a
 * plain list with pull-down refresh only. Tab clicks and swipes both go through currentPage, which
 * decides which button turns white and which header background is drawn. The first page refreshes
 * as soon as the screen opens, while the second refreshes the first time it is selected with an
 * empty adapter. loadTopData and loadBottomData each send one request whose result goes to a
 * callback holding this activity.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.pay.PayActivity;
import com.rentenia.xingzhizhul.topic.feevideo.wight.MultiColumnListView;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

// 已购买视频
public class FeeVideoAlBuyActivity extends FinalActivity implements
        View.OnClickListener {
    @ViewInject(id = R.id.bn1)
    Button leftTabBtn;
    @ViewInject(id = R.id.bn2)
    Button rightTabBtn;
    @ViewInject(id = R.id.vp)
    ViewPager viewPager;
    @ViewInject(id = R.id.head_li)
    LinearLayout headLayout;

    /**
     * The pay bar and its label live inside the first page's inflated layout, not the activity
     * layout, so they are looked up from page1View.
     */
    RelativeLayout payLayout;
    TextView payTv;

    private MultiColumnListView waterfallList;
    PullToRefreshView pullRefreshView1;
    FeeVideoCompactAdapter waterfallAdapter;

    private ListView listView;
    PullToRefreshView pullRefreshView2;
    FeeUserListAdapter listAdapter;

    View page1View, page2View;

    /**
     * Index of the selected page, 0 or 1; both the tab buttons and the page-change listener write
     * it.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_feevideo_albuy_activity);
        StatService.onEvent(this, "5077", "pass", 1);//1次
        StatService.onEvent(this, "5077", "eventLabel", 1);

        // Both pages are inflated with no parent and handed to the pager adapter, which adds and
        // removes these same instances rather than building new ones.
        page1View = LayoutInflater.from(this).inflate(R.layout.topic_feevideo_buy_layout1, null);
        page2View = LayoutInflater.from(this).inflate(R.layout.topic_feevideo_buy_layout2, null);

        List<View> views = new ArrayList<View>();
        views.add(page1View);
        views.add(page2View);

        BuyPagerAdapter adapter = new BuyPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new BuyPageChangeListener());

        payLayout = (RelativeLayout) page1View.findViewById(R.id.rl);
        payTv = (TextView) page1View.findViewById(R.id.tv);
        payLayout.setOnClickListener(this);
        // Starts hidden; a tap on it reaches the pay branch of onClick.
        payLayout.setVisibility(View.GONE);

        findViewById(R.id.backTv).setOnClickListener(this);

        waterfallList = (MultiColumnListView) page1View.findViewById(R.id.listView);
        pullRefreshView1 = (PullToRefreshView) page1View.findViewById(R.id.pull);
        leftTabBtn.setOnClickListener(this);
        rightTabBtn.setOnClickListener(this);
        waterfallAdapter = new FeeVideoCompactAdapter(this);
        waterfallList.setAdapter(waterfallAdapter);

        listView = (ListView) page2View.findViewById(R.id.listView);
        pullRefreshView2 = (PullToRefreshView) page2View.findViewById(R.id.pull);
        pullRefreshView1.setOnHeaderRefreshListener(new FeeVideoAlBuyHeaderListener(this));
        pullRefreshView1.setOnFooterRefreshListener(new FeeVideoAlBuyFooterListener(this));
        listAdapter = new FeeUserListAdapter(this, 1);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new FeeVideoItemClickListener2(this));
        pullRefreshView2.setOnHeaderRefreshListener(new FeeVideoRefreshListener(this));

        // Runs after the header listener is attached, so that listener receives this first refresh
        // of the first page.
        pullRefreshView1.startHeaderRefresh();
    }

    @SuppressLint("ResourceAsColor")
    public class BuyPageChangeListener implements ViewPager.OnPageChangeListener {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageSelected(int arg0) {
            // Both tabs are reset to the unselected color first, then only the selected one is
            // turned white.
            leftTabBtn.setTextColor(-1224571);
            rightTabBtn.setTextColor(-1224571);
            currentPage = arg0;
            if (currentPage == 0) {
                leftTabBtn.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_left);
            } else if (currentPage == 1) {
                rightTabBtn.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_right);
                // Lazy load: the second list refreshes only when it has no rows, so returning to
                // that page later does not reload it.
                if (listAdapter.getCount() < 1) {
                    pullRefreshView2.startHeaderRefresh();
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    public class BuyPagerAdapter extends PagerAdapter {
        /**
         * Page views in pager order; position n maps to pages.get(n).
         */
        List<View> pages;//放置页面的集合

        public BuyPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough here.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);

            return pages.get(position);
        }

    }

    public static void start(Activity activity) {
        // Launches with no extras; the screen needs nothing from the caller.
        Intent intent = new Intent(activity, FeeVideoAlBuyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backTv) {
            finish();
        } else if (v.getId() == R.id.bn1) {
            leftTabBtn.setTextColor(-1224571);
            rightTabBtn.setTextColor(-1224571);
            currentPage = 0;
            // setCurrentItem fires onPageSelected only when the page actually changes, so the
            // styling below also covers a tap on the tab already shown.
            viewPager.setCurrentItem(currentPage);
            if (currentPage == 0) {
                leftTabBtn.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_left);
            } else if (currentPage == 1) {
                rightTabBtn.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_right);
            }

            StatService.onEvent(this, "5079", "pass", 1);
            StatService.onEvent(this, "5079", "eventLabel", 1);
        } else if (v.getId() == R.id.bn2) {
            StatService.onEvent(this, "5080", "pass", 1);
            StatService.onEvent(this, "5080", "eventLabel", 1);

            leftTabBtn.setTextColor(-1224571);
            rightTabBtn.setTextColor(-1224571);
            currentPage = 1;
            // When this changes the page, onPageSelected runs and starts the second list's first
            // load if it is still empty.
            viewPager.setCurrentItem(currentPage);
            if (currentPage == 0) {
                leftTabBtn.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_left);
            } else if (currentPage == 1) {
                rightTabBtn.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_right);
            }
        } else if (v.getId() == R.id.rl) {
            StatService.onEvent(this, "5078", "pass", 1);
            StatService.onEvent(this, "5078", "eventLabel", 1);
            // Opens the pay screen with a callback bound to this activity, passing the 2 through
            // to PayActivity as given.
            PayActivity.startWithCallback(this, new FeeVideoPayCallback(this), 2);
        }
    }

    public void loadTopData() {
        // Sends one request; FeeVideoListCallback, holding this activity, handles the response.
        ApiClient.getInstance().getVipUserTopicList(new FeeVideoListCallback(this));
    }

    public void loadBottomData() {
        // Sends one request; AnchorVideoListCallback, holding this activity, handles the response.
        ApiClient.getInstance().getVipTopicMyBabies(new AnchorVideoListCallback(this));
    }
}
