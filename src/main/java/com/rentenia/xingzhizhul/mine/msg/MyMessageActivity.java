/*
 * Shows a two-page screen in a ViewPager: private messages at page 0 and notices at page 1, each
 * built from its own copy of one layout with a pull-to-refresh list, an empty view and a bottom
 * bar holding a select-all box and a submit button. Tab buttons, swipes and an edit toggle drive
 * the pages. Selecting a page clears the other page's adapter and starts a header refresh on the
 * shown one. The message page needs a logged-in session, and without one the screen moves to
 * notices. Before each request the offline banner is set from ApiClient's network check, and
 * connectivity callbacks update it too.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.UrlHandler;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Gets clicks through onClick and connectivity changes through onConnectivityChanged; the network,
 * list and delete calls below hand their results to separate callback classes constructed with
 * this activity.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener,
        ReceiverFront.ConnectivityListener {
    /**
     * Set to the newest activity in onCreate and set back to null in onDestroy, so it is null once
     * a destroyed activity clears it.
     */
    public static MyMessageActivity instance = null;
    /**
     * Static paging state for the notice and message lists, each starting at page 1 of 1; being
     * static, it is shared by every instance and outlives the activity.
     */
    public static int noticeCurrentPage = 1;
    public static int noticePageTotal = 1;
    public static int messageCurrentPage = 1;
    public static int messagePageTotal = 1;
    NoticeAdapter noticeAdapter;
    MessageAdapter messageAdapter;
    PullToRefreshView noticeRefresh;
    PullToRefreshView messageRefresh;
    LinearLayout noticeEmptyLayout;
    LinearLayout messageEmptyLayout;
    @ViewInject(id = R.id.backTv)
    TextView backText;// 返回上一级
    @ViewInject(id = R.id.bn1)
    Button messageTab;
    @ViewInject(id = R.id.bn2)
    Button noticeTab;
    @ViewInject(id = R.id.vp)
    ViewPager viewPager;
    @ViewInject(id = R.id.head_li)
    LinearLayout headLayout;
    @ViewInject(id = R.id.delete_icon)
    TextView deleteIcon;
    /**
     * Public, and each one is looked up inside its own inflated page, so the message and notice
     * pages have separate select-all boxes and submit buttons.
     */
    public CheckBox messageSelectAll;
    public Button messageSubmit;
    public CheckBox noticeSelectAll;
    public Button noticeSubmit;
    private View noticeView;
    private View messageView;
    ListView noticeListView;
    ListView messageListView;
    private LinearLayout networkLayout;
    private RelativeLayout messageBottomBar;
    private RelativeLayout noticeBottomBar;
    private final String TAG = "MYMESSAGEACTIVITY";
    ArrayList<MyNoticeEntity> notices = new ArrayList<MyNoticeEntity>();
    ArrayList<MyMessageEntity> messages = new ArrayList<MyMessageEntity>();
    /**
     * 0 selects the message page and 1 the notice page, matching the order the views are added to
     * the pager.
     */
    int currentTab = 0;
    private TextView unreadBadge;

    public static void open(Activity _this) {
        Intent intent = new Intent(_this, MyMessageActivity.class);
        _this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_msg_activity);
        // Each tracked action logs two analytics events under one id, labelled "pass" and
        // "eventLabel".
        StatService.onEvent(this, "5011", "pass", 1);
        StatService.onEvent(this, "5011", "eventLabel", 1);
        instance = this;
        networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
        // Registered under TAG; onDestroy unregisters with the same key, so both must keep using
        // TAG.
        ReceiverFront.register(TAG, this);

        Button settingButton = (Button) findViewById(R.id.setBt);
        settingButton.setOnClickListener(new NetSettingClickListener(this));

        unreadBadge = (TextView) findViewById(R.id.IsHashNotifyIV);
        // A positive count is shown as text, for example 3 shows "3", and zero or less hides the
        // badge; concatenating with "" matters because setText(int) would treat the number as a
        // resource id.
        if (MsgBaseActivity.unreadCount > 0) {
            unreadBadge.setText(MsgBaseActivity.unreadCount + "");
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }

        backText.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // The same layout is inflated twice so each page gets its own view tree, and ids such as
        // emptyLL and lv resolve separately in each.
        noticeView = LayoutInflater.from(this).inflate(R.layout.mine_msg_layout, null);
        messageView = LayoutInflater.from(this).inflate(R.layout.mine_msg_layout, null);
        noticeEmptyLayout = (LinearLayout) noticeView.findViewById(R.id.emptyLL);
        messageEmptyLayout = (LinearLayout) messageView
                .findViewById(R.id.emptyLL);
        // Only the notice page's empty view gets a custom icon and text; the message page keeps
        // the layout's defaults.
        ImageView emptyIcon = (ImageView) noticeEmptyLayout.findViewById(R.id.emptyIv);
        TextView emptyText = (TextView) noticeEmptyLayout.findViewById(R.id.emptyTv);
        emptyIcon.setImageResource(R.drawable.empty_notitufation_icon);
        emptyText.setText("还未收到通知消息");

        messageBottomBar = (RelativeLayout) messageView.findViewById(R.id.rlBottom);
        messageSelectAll = (CheckBox) messageView.findViewById(R.id.allCb);
        messageSubmit = (Button) messageView.findViewById(R.id.bSubmit);

        noticeBottomBar = (RelativeLayout) noticeView.findViewById(R.id.rlBottom);
        noticeSelectAll = (CheckBox) noticeView.findViewById(R.id.allCb);
        noticeSubmit = (Button) noticeView.findViewById(R.id.bSubmit);
        // Select-all gets both a click listener and a checked-change listener.
        messageSelectAll.setOnClickListener(new MessageSelectAllClickListener(this));
        messageSelectAll
                .setOnCheckedChangeListener(new MessageSelectAllCheckListener(this));
        messageSubmit.setOnClickListener(new DeleteMessagesClickListener(this));
        noticeSelectAll.setOnClickListener(new NoticeSelectAllClickListener(this));
        noticeSelectAll.setOnCheckedChangeListener(new NoticeSelectAllCheckListener(this));
        noticeSubmit.setOnClickListener(new DeleteNoticesClickListener(this));
        noticeListView = (ListView) noticeView.findViewById(R.id.lv);
        messageListView = (ListView) messageView.findViewById(R.id.lv);
        noticeRefresh = (PullToRefreshView) noticeView.findViewById(R.id.pullToRefresh);
        messageRefresh = (PullToRefreshView) messageView.findViewById(R.id.pullToRefresh);

        // The list order sets the page indices: message view at 0, notice view at 1.
        List<View> views = new ArrayList<View>();
        views.add(messageView);
        views.add(noticeView);
        viewPager.setAdapter(new ViewPagerAdapter(views));

        noticeAdapter = new NoticeAdapter(this);
        noticeListView.setAdapter(noticeAdapter);
        noticeListView.setOnItemClickListener(new NoticeItemClickListener(this));

        messageAdapter = new MessageAdapter(this);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new MessageItemClickListener(this));

        viewPager.setOnPageChangeListener(new PageChangeListener());
        setupRefreshListeners();

        // Starts a header refresh on the message page, the pager's first page.
        initNetworkLayout();
        // Without a login, clicking the notice tab runs the bn2 branch of onClick and moves the
        // pager to page 1.
        if (!UserSession.getInstance().isLoggedIn()) {
            noticeTab.performClick();
        }
    }

    private void initNetworkLayout() {
        messageRefresh.startHeaderRefresh();
    }

    private void setupRefreshListeners() {
        noticeRefresh.setOnHeaderRefreshListener(new RefreshTopListener(this));
        noticeRefresh.setOnFooterRefreshListener(new LoadMoreListener(this));
        messageRefresh.setOnHeaderRefreshListener(new RefreshBottomListener(this));
        messageRefresh.setOnFooterRefreshListener(new HistoryLoadMoreListener(this));
    }

    /**
     * The banner is only a visual hint: the request is sent even when the network check fails, and
     * NoticeListCallBack handles the result.
     */
    public void loadNoticeList(int pos) {
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);

        }
        ApiClient.getInstance().getNotifyList(pos, new NoticeListCallBack(this));
    }

    public void loadMessageList(int pos) {
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);

        }
        ApiClient.getInstance().getLastMessageList(pos, new MessageListCallBack(this));
    }

    /**
     * Pages are a fixed list of views that also serve as their own keys, so isViewFromObject
     * compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        /**
         * Adds the page view at child index 0 and returns that same view as the key later passed
         * to isViewFromObject and destroyItem.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

    }

    /**
     * Null or empty urls are ignored, and all spaces are removed before routing, so "a b/c"
     * becomes "ab/c"; any exception from routing is printed and swallowed.
     */
    public void openUrl(String url) {
        DebugLog.logDebug("checkUrl====url=" + url);
        if (TextUtils.isEmpty(url)) return;
        try {
            UrlHandler.routeWithFallback(this, url.replace(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.bn1:
                // Without a login this opens the login screen and returns before the tab, page or
                // styling changes.
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.launch(this);
                    return;
                }
                // Both tabs are reset to pink, then only the selected one is turned white. Since
                // currentTab was just set to 0, only the first branch below runs.
                messageTab.setTextColor(0xFFED5085);
                noticeTab.setTextColor(0xFFED5085);
                StatService.onEvent(this, "5012", "pass", 1);
                StatService.onEvent(this, "5012", "eventLabel", 1);
                currentTab = 0;
                // When the page actually changes, the ViewPager also calls onPageSelected, which
                // repeats this styling and starts a refresh on that page.
                viewPager.setCurrentItem(currentTab);
                if (currentTab == 0) {
                    messageTab.setTextColor(0xFFFFFFFF);
                    headLayout.setBackgroundResource(R.drawable.pic_left);
                } else if (currentTab == 1) {
                    noticeTab.setTextColor(0xFFFFFFFF);
                    headLayout.setBackgroundResource(R.drawable.pic_right);
                }
                break;
            case R.id.bn2:
                messageTab.setTextColor(0xFFED5085);
                noticeTab.setTextColor(0xFFED5085);
                StatService.onEvent(this, "5013", "pass", 1);
                StatService.onEvent(this, "5013", "eventLabel", 1);
                currentTab = 1;
                // Opening notices hides the unread badge, and onPageSelected hides it too when
                // notices are swiped to.
                unreadBadge.setVisibility(View.GONE);
                viewPager.setCurrentItem(currentTab);
                if (currentTab == 0) {
                    messageTab.setTextColor(0xFFFFFFFF);
                    headLayout.setBackgroundResource(R.drawable.pic_left);
                } else if (currentTab == 1) {
                    noticeTab.setTextColor(0xFFFFFFFF);
                    headLayout.setBackgroundResource(R.drawable.pic_right);
                }
                break;
            case R.id.delete_icon:
                StatService.onEvent(this, "5014", "pass", 1);
                StatService.onEvent(this, "5014", "eventLabel", 1);
                // Edit mode is read from the message select-all box's visibility and switches both
                // pages' bars together. Entering edit mode unchecks every message item but leaves
                // notice items as they are.
                if (messageSelectAll.getVisibility() == View.GONE) {
                    messageBottomBar.setVisibility(View.VISIBLE);
                    messageSelectAll.setVisibility(View.VISIBLE);
                    noticeBottomBar.setVisibility(View.VISIBLE);
                    noticeSelectAll.setVisibility(View.VISIBLE);
                    deleteIcon.setText("完成");
                    for (MyMessageEntity e : messageAdapter.items) {
                        e.setChecked(false);
                    }
                } else {
                    deleteIcon.setText("编辑");
                    messageBottomBar.setVisibility(View.GONE);
                    messageSelectAll.setVisibility(View.GONE);
                    noticeBottomBar.setVisibility(View.GONE);
                    noticeSelectAll.setVisibility(View.GONE);
                }
                // Both adapters are notified so rows on either page redraw for the new edit state.
                messageAdapter.notifyDataSetChanged();
                noticeAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Handles swipes and setCurrentItem calls: restyles the tabs, empties the other list and
     * refreshes the one now shown.
     */
    @SuppressLint("ResourceAsColor")
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageSelected(int arg0) {
            messageTab.setTextColor(0xFFED5085);
            noticeTab.setTextColor(0xFFED5085);
            currentTab = arg0;
            if (currentTab == 0) {
                // Reaching page 0 without a login opens the login screen and clicks the notice
                // tab, which sends the pager back to page 1.
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.launch(MyMessageActivity.this);
                    noticeTab.performClick();
                    return;
                }
                // The notice list is emptied while messages are shown; it is reloaded by the
                // notice header refresh when page 1 is selected again.
                noticeAdapter.clearNotices();
                messageTab.setTextColor(0xFFFFFFFF);
                headLayout.setBackgroundResource(R.drawable.pic_left);
                messageRefresh.startHeaderRefresh();
                // The header label follows the edit state of the page being shown: "编辑" when its
                // select-all box is hidden, "完成" when it is visible.
                if (messageSelectAll.getVisibility() == View.GONE) {
                    deleteIcon.setText("编辑");
                } else {
                    deleteIcon.setText("完成");
                }
            } else if (currentTab == 1) {
                messageAdapter.clear();
                noticeTab.setTextColor(0xFFFFFFFF);
                headLayout.setBackgroundResource(R.drawable.pic_right);
                noticeRefresh.startHeaderRefresh();
                if (noticeSelectAll.getVisibility() == View.GONE) {
                    deleteIcon.setText("编辑");
                } else {
                    deleteIcon.setText("完成");
                }
                unreadBadge.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same TAG as the register call in onCreate, so this activity stops getting
        // connectivity callbacks.
        ReceiverFront.unregister(TAG);
        instance = null;
    }

    @Override
    public void onConnectivityChanged(boolean available) {
        if (available) {
            networkLayout.setVisibility(View.GONE);
        } else {
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the offline banner, then sends setNotifyRead with pos whether or not the network check
     * passed; MarkReadCallBack gets the result.
     */
    public void loadMoreMessages(int pos) {
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);

        }
        ApiClient.getInstance().setNotifyRead(pos, new MarkReadCallBack(this));
    }

    /**
     * Shows a WaitingDialog before sending delNotify with the given id; DeleteNoticeCallBack
     * receives the result.
     */
    public void deleteNotice(String id) {
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);

        }
        WaitingDialog.show(this);
        DebugLog.logDebug("删除通知:" + id);
        ApiClient.getInstance().delNotify(id, new DeleteNoticeCallBack(this));
    }

    /**
     * Same order as deleteNotice: banner check, waiting dialog, then delMessage with the id,
     * handled by DeleteMessageCallBack.
     */
    public void deletePrivateMessage(String id) {
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);

        }
        WaitingDialog.show(this);
        DebugLog.logDebug("删除私信:" + id);
        ApiClient.getInstance().delMessage(id, new DeleteMessageCallBack(this));
    }

}
