/*
 * Shows the logged-in user's favorites on two swipeable pages, mall on page 0 and topics on page
 * 1, each inflated from the same layout. Each page has its own pull-to-refresh view with its own
 * header listener. Selecting a page starts that page's header refresh, and the mall page starts
 * one on create. An edit toggle shows the select-all and delete bars on both pages at once.
 * currentTab keeps the tab buttons, the selected page and the header background in step.
 */
package com.rentenia.xingzhizhul.mine.collect;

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

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CollectActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.backTv)
    TextView backText;
    @ViewInject(id = R.id.bn1)
    Button mallTab;
    @ViewInject(id = R.id.bn2)
    Button topicTab;
    @ViewInject(id = R.id.vp)
    ViewPager viewPager;
    @ViewInject(id = R.id.head_li)
    LinearLayout headLayout;
    @ViewInject(id = R.id.delete_icon)
    public TextView deleteIcon;
    /**
     * These views live inside the inflated page views, so onCreate finds them through each page
     * instead of through ViewInject.
     */
    public CheckBox mallSelectAll;
    public Button mallSubmit;
    private ListView mallListView;
    public CheckBox topicSelectAll;
    public Button topicSubmit;
    private ListView topicListView;
    MallAdapter mallAdapter;
    TopicAdapter topicAdapter;
    PullToRefreshView mallRefresh;
    PullToRefreshView topicRefresh;
    private RelativeLayout mallBottomBar;
    private RelativeLayout topicBottomBar;
    LinearLayout mallEmptyLayout;
    LinearLayout topicEmptyLayout;
    ArrayList<MallEntity> mallItems = new ArrayList<>();
    ArrayList<TopicEntiy> topicItems = new ArrayList<>();
    /**
     * Index of the selected page, 0 for mall and 1 for topics; onClick and PageChangeListener set
     * it before restyling the tabs.
     */
    int currentTab = 0;

    /**
     * Users without a session are sent to the login screen instead of this activity.
     */
    public static void launch(Activity activity) {
        if (UserSession.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, CollectActivity.class));
        } else {
            LoginActivity.launch(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity);
        // Listeners go onto the injected views only after the layout is set, since those fields
        // refer to views in this layout.
        backText.setOnClickListener(this);
        mallTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // Two separate inflations of one layout give each page its own copy of views with the same
        // IDs, so every lookup below goes through the page view, not the activity.
        View collectMall = LayoutInflater.from(this).inflate(R.layout.collect_layout, null);
        View collectTopic = LayoutInflater.from(this).inflate(R.layout.collect_layout, null);
        mallEmptyLayout = (LinearLayout) collectMall.findViewById(R.id.emptyLL);
        topicEmptyLayout = (LinearLayout) collectTopic.findViewById(R.id.emptyLL);
        mallBottomBar = (RelativeLayout) collectMall.findViewById(R.id.rlBottom);
        mallSelectAll = (CheckBox) collectMall.findViewById(R.id.allCb);
        mallSubmit = (Button) collectMall.findViewById(R.id.bSubmit);
        topicBottomBar = (RelativeLayout) collectTopic.findViewById(R.id.rlBottom);
        topicSelectAll = (CheckBox) collectTopic.findViewById(R.id.allCb);
        topicSubmit = (Button) collectTopic.findViewById(R.id.bSubmit);
        // Each select-all box gets both a click listener and a checked-change listener; the click
        // listener clears that page's selection when a tap leaves the box unchecked.
        mallSelectAll.setOnClickListener(new MallSelectAllClickListener(this));
        mallSelectAll.setOnCheckedChangeListener(new MallSelectAllListener(this));
        mallSubmit.setOnClickListener(new MallDeleteClickListener(this));
        topicSelectAll.setOnClickListener(new TopicSelectAllClickListener(this));
        topicSelectAll.setOnCheckedChangeListener(new TopicSelectAllListener(this));
        topicSubmit.setOnClickListener(new TopicDeleteClickListener(this));
        mallListView = (ListView) collectMall.findViewById(R.id.lv);
        topicListView = (ListView) collectTopic.findViewById(R.id.lv);
        mallRefresh = (PullToRefreshView) collectMall.findViewById(R.id.pullToRefresh);
        topicRefresh = (PullToRefreshView) collectTopic.findViewById(R.id.pullToRefresh);
        // The order here sets the page index: position 0 is the mall page and 1 the topic page,
        // which matches currentTab.
        ArrayList<View> pages = new ArrayList<>();
        pages.add(collectMall);
        pages.add(collectTopic);
        viewPager.setAdapter(new CollectPagerAdapter(pages));
        mallAdapter = new MallAdapter(this);
        mallListView.setAdapter(mallAdapter);
        mallListView.setOnItemClickListener(new MallItemClickListener(this));
        topicAdapter = new TopicAdapter(this);
        topicListView.setAdapter(topicAdapter);
        topicListView.setOnItemClickListener(new TopicItemClickListener(this));
        // Set after the adapter, so swiping to a page starts that page's refresh.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        setupRefresh();
    }

    private void setupRefresh() {
        mallRefresh.setOnHeaderRefreshListener(new MallRefreshListener(this));
        topicRefresh.setOnHeaderRefreshListener(new TopicRefreshListener(this));
        // Only the mall page refreshes at start; the topic page first loads when it is selected.
        mallRefresh.startHeaderRefresh();
    }

    public void initNetworkLayout() {
        // Requests the favorite mall list; the reply goes to CollectMallLoadCallback with this
        // activity.
        ApiClient.getInstance().getFavItems(new CollectMallLoadCallback(this));
    }

    public void loadTopics() {
        // Requests the favorite topic list; TopicRefreshListener calls this on each header refresh
        // of the topic page.
        ApiClient.getInstance().getFavTopics(new CollectTopicLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                return;
            case R.id.bn1:
                // Both tabs are reset to the unselected text color before the chosen one is made
                // white.
                mallTab.setTextColor(-1224571);
                topicTab.setTextColor(-1224571);
                // Logs the tab tap as a StatService event.
                StatService.onEvent(this, "5012", "pass", 1);
                StatService.onEvent(this, "5012", "eventLabel", 1);
                // currentTab was just set to 0, so the check below ends in the first branch: mall
                // tab white and the left header background. If the page actually changes,
                // setCurrentItem also fires onPageSelected, which repeats this styling and starts
                // the mall refresh.
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                if (currentTab == 0) {
                    mallTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_left);
                    return;
                } else if (currentTab != 1) {
                    return;
                } else {
                    topicTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_right);
                    return;
                }
            case R.id.bn2:
                mallTab.setTextColor(-1224571);
                topicTab.setTextColor(-1224571);
                StatService.onEvent(this, "5013", "pass", 1);
                StatService.onEvent(this, "5013", "eventLabel", 1);
                // With currentTab set to 1, the check below ends in the last branch: topic tab
                // white and the right header background; a real page change also runs
                // onPageSelected(1), which starts the topic refresh.
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
                if (currentTab == 0) {
                    mallTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_left);
                    return;
                } else if (currentTab != 1) {
                    return;
                } else {
                    topicTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_right);
                    return;
                }
            case R.id.delete_icon:
                // The label holds the edit state. 编辑 switches to 完成 and shows both bottom bars;
                // any other text switches back to 编辑 and hides them. Both adapters are notified in
                // either case so their rows are redrawn after the switch.
                if (deleteIcon.getText().toString().equals("编辑")) {
                    deleteIcon.setText("完成");
                    mallBottomBar.setVisibility(View.VISIBLE);
                    topicBottomBar.setVisibility(View.VISIBLE);
                    mallAdapter.notifyDataSetChanged();
                    topicAdapter.notifyDataSetChanged();
                    return;
                }
                deleteIcon.setText("编辑");
                mallBottomBar.setVisibility(View.GONE);
                topicBottomBar.setVisibility(View.GONE);
                mallAdapter.notifyDataSetChanged();
                topicAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Shows the waiting dialog, then sends the delete for the given id; type goes to
     * CollectDeleteCallback along with this activity.
     */
    public void removeFavorite(int type, String id) {
        WaitingDialog.show(this);
        ApiClient.getInstance().delFav(id, new CollectDeleteCallback(this, type));
    }

    @SuppressLint({"ResourceAsColor"})
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        @SuppressLint({"ResourceAsColor"})
        public void onPageSelected(int position) {
            mallTab.setTextColor(-1224571);
            topicTab.setTextColor(-1224571);
            currentTab = position;
            if (currentTab == 0) {
                mallTab.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_left);
                mallRefresh.startHeaderRefresh();
            } else if (currentTab == 1) {
                topicTab.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_right);
                topicRefresh.startHeaderRefresh();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }


    /**
     * Both page views stay in the list for the activity's whole life; destroyItem only detaches a
     * view and instantiateItem adds the same view back, so list contents survive paging.
     */
    public class CollectPagerAdapter extends PagerAdapter {
        List<View> pages;

        public CollectPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(this.pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(this.pages.get(position), 0);
            return this.pages.get(position);
        }
    }
}
