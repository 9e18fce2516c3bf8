/*
 * Lists the topics of one category, taken from the launch extras cid, title and isShowPostButton.
 * The three sort tabs set sortType and start a header refresh. onCreate replays the saved tab.
 * loadPage serves page 1 from a preference cache while it is unexpired, or else asks ApiClient for
 * a page through TopicListCallBack. parseResult fills the adapter and records the page total, row
 * total and check code. onResume schedules a delayed refresh task.
 */
package com.rentenia.xingzhizhul.topic.list;

import app.util.AppInstallChecker;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

public class TopicListActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Static and replaced by every onCreate and onResume, so the instance in front decides which
     * cache key all instances use.
     */
    static String cacheKey;
    TopicListActivity self;
    private float touchY;
    /**
     * Set by onPause and onStop, and cleared by onResume.
     */
    boolean paused;
    public int categoryId;
    @ViewInject(id = R.id.bn1)
    Button tab1Button;
    @ViewInject(id = R.id.bn2)
    Button tab2Button;
    @ViewInject(id = R.id.bn3)
    Button tab3Button;
    @ViewInject(id = R.id.backTv)
    TextView backButton;
    @ViewInject(id = R.id.head_li)
    LinearLayout headLayout;
    ListView listView;
    private TopicListAdapter adapter;
    /**
     * Static handle to the most recently created instance; each onCreate overwrites it.
     */
    public static TopicListActivity instance;
    PullToRefreshView refreshView;
    TextView updatedTextView;
    private int rowTotal;
    String topicTitle;
    /**
     * Expiry time of the cached page-1 JSON per category, shared by all instances.
     */
    private static SparseArray<Date> dateCache = new SparseArray<Date>();
    /**
     * Latest CheckCode per category, stored by parseResult and sent by requestNextPage.
     */
    private static SparseArray<String> checkCodeCache = new SparseArray<String>();
    /**
     * Static sort order sent with each topic request: 1 and 2 for the first two tabs, 3 for the
     * third. Because it is shared, onResume restores it from shownSortType.
     */
    public static int sortType = 1;
    private int shownSortType = 1;
    /**
     * While loadingFlag (or refreshingFlag) is true, requestTopics (or requestNextPage) sends
     * nothing; each method sets its flag just before its request.
     */
    boolean loadingFlag;
    boolean refreshingFlag;
    /**
     * This field is shadowed by the pageNo parameter of loadPage and requestTopics.
     */
    int pageNo = 1;
    private int pageSize = 10;
    com.nostra13.universalimageloader.core.DisplayImageOptions defaultIcon = null;
    private long lastToastTime = 0;
    boolean autoLoad = true;
    /**
     * Page count from the last parsed response; -1 until one arrives, which turns off the
     * end-of-list check in loadPage.
     */
    int pageTotal = -1;

    /**
     * The stored date is read by isExpired as the moment after which the category's cached page
     * counts as stale.
     */
    static void cacheDate(int categoryId, Date date) {
        dateCache.put(categoryId, date);
    }

    /**
     * Expired when no date is stored or when the current time is past the stored one. A date 60 s
     * ahead stays fresh for 60 s, and an equal time still counts as fresh.
     */
    private static boolean isExpired(int categoryId) {
        Date date = dateCache.get(categoryId, null);
        if (date != null) {
            Date now = new Date();
            return now.getTime() > date.getTime(); // 过期
        }
        return true; // 过期
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are required; a launch without them throws a NullPointerException at the first
        // get.
        Bundle cc = this.getIntent().getExtras();
        defaultIcon = ImageDisplay.optionsForResource(R.drawable.defult_topic_icon);
        categoryId = cc.getInt("cid");
        topicTitle = cc.getString("title");
        self = this;
        this.setContentView(R.layout.topic_list);
        boolean isShowPostButton = cc.getBoolean("isShowPostButton");
        instance = this;
        String title = null;
        cacheKey = "TopicListActivity" + categoryId;
        listView = (ListView) this.findViewById(R.id.topic_list_listView_list);
        final ImageView goTopView = (ImageView) this
                .findViewById(R.id.topic_list_imageView_go_top);
        TextView postButton = (TextView) this.findViewById(R.id.postTopicTV);

        if (isShowPostButton) {
            postButton.setVisibility(View.VISIBLE);
        } else {
            postButton.setVisibility(View.INVISIBLE);
        }
        updatedTextView = (TextView) this
                .findViewById(R.id.topic_list_textView_updated);

        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);
        tab3Button.setOnClickListener(this);
        backButton.setOnClickListener(this);

        updatedTextView.setOnClickListener(new TopicScrollTopClickListener(this));
        goTopView.setOnClickListener(new TopicGoTopClickListener(this, goTopView));
        listView.setOnScrollListener(new TopicGoTopScrollListener(this, goTopView));
        postButton.setOnClickListener(new PostClickListener(this));

        adapter = new TopicListAdapter(this, categoryId);
        refreshView = (PullToRefreshView) this.findViewById(R.id.pullToRefresh);
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));


        // Maps selected categories to analytics event ids; any other category gets id 0 and no
        // title, so no event is logged. For example, categoryId 7 logs 3003.
        int category_id;
        switch (categoryId) {
            case 0:
                category_id = 3002;
                title = "帖子列表精选";
                break;
            case 7:
                category_id = 3003;
                title = "帖子列表两性解码";
                break;
            case 2:
                category_id = 3004;
                title = "帖子列表性感秀";
                break;
            case 8:
                category_id = 3005;
                title = "帖子列表有声有色";
                break;
            case 3:
                category_id = 3006;
                title = "帖子列表搞笑动图";
                break;
            default:
                category_id = 0;
                break;
        }
        // 事件统计
        if (title != null)
            App.logEvent(TopicListActivity.this, category_id + "");

        // Replays this category's saved tab with a simulated click, which also starts a header
        // refresh. With nothing saved, category 0 opens tab 2 and every other category opens tab
        // 1. Any saved value other than 1 selects tab 2.
        if (categoryId == 0) {
            if (SettingsPrefs.getInt2("topicListDate" + categoryId, 2) == 1) {
                sortType = 1;
                tab1Button.performClick();
            } else {
                sortType = 2;
                tab2Button.performClick();
            }
        } else {
            if (SettingsPrefs.getInt2("topicListDate" + categoryId, 1) == 1) {
                sortType = 1;
                tab1Button.performClick();
            } else {
                sortType = 2;
                tab2Button.performClick();
            }
        }

        // 百度统计事件
        StatService.onEvent(this, "3005", "pass", 1);
        StatService.onEvent(this, "3005", "eventLabel", 1);

        // Categories 47 and 28 always show the post button with the new label, whatever
        // isShowPostButton said.
        if (categoryId == 47 || categoryId == 28) {
            postButton.setVisibility(View.VISIBLE);
            postButton.setText("赚挑豆");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
    }

    @SuppressLint("NewApi")
    public void loadPage(int pageNo, boolean useCache) {
        // Past the last known page, and only when useCache is true, this just closes the footer
        // refresh. For example, pageTotal 3 and pageNo 4 stop here. The toast timestamp updates on
        // every attempt, so pulls less than 2 s apart never toast again.
        if (pageTotal != -1 && pageNo > pageTotal && useCache) {
            if (System.currentTimeMillis() - lastToastTime > 2000) {
                ToastUtils.showAppToast("内容加载完毕");
            }
            lastToastTime = System.currentTimeMillis();
            refreshView.onFooterRefreshComplete();
            return;
        }
        // With useCache, page 1 comes from the preference cache when the category is unexpired and
        // the stored JSON is non-empty, with no network call; otherwise it falls through to a
        // request.
        if (useCache && pageNo == 1) {
            String json = getPref(cacheKey);
            if (!isExpired(categoryId) && json != null && !json.isEmpty()) { // 网络未刷新，读取本地

                parseResult(json, true);
                refreshView.onHeaderRefreshComplete(new Date().toLocaleString());
                return;
            }
        }
        // The request is dropped without notice if one is already in flight, because requestTopics
        // checks loadingFlag.
        AjaxCallBack<String> callBack = new TopicListCallBack(this, pageNo);
        requestTopics(pageNo, callBack);
    }

    @SuppressLint("NewApi")
    void parseResult(String json, boolean clearData) {
        // Null or empty JSON, or a missing adapter, leaves the list untouched, even when clearData
        // is true.
        if (json != null && !json.isEmpty() && adapter != null) {
            if (clearData) {
                adapter.clearData();
            }
            Gson gson = new Gson();
            try {

                // CheckCode is read from the raw JSON tree. If the key is absent, get returns null
                // and the NullPointerException lands in the catch after the clear but before any
                // rows are added.
                String checkCode = ((JsonObject) new JsonParser().parse(json))
                        .get("CheckCode").getAsString();
                ResultEntity entity = gson.fromJson(json, ResultEntity.class);
                JsonArray contents = entity.getContent();
                List<TopicListEntity> dataList = gson.fromJson(contents,
                        new TopicListTypeToken(this).getType());
                adapter.addData(dataList);
                rowTotal = entity.getRowTotal();

                adapter.notifyDataSetChanged();
                pageTotal = entity.getPageTotal();
                // A zero row total writes null under the cache key instead of keeping the empty
                // listing.
                if (rowTotal == 0) {
                    savePref(cacheKey, null);

                }
                // Stored last, so the check code changes only once the whole response has parsed.
                checkCodeCache.put(categoryId, checkCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends at most one topic request at a time: the call is dropped while loadingFlag is true,
     * and the flag is set just before the request goes out.
     */
    private void requestTopics(int pageNo, AjaxCallBack<String> callBack) {
        if (!loadingFlag) {
            loadingFlag = true;
            ApiClient.getInstance().getTopicList(categoryId, pageNo, pageSize,
                    sortType, callBack);

        }
    }

    /**
     * Posts TopicListRefreshTask to run once after 20 s on a Handler bound to the calling thread's
     * looper. onResume calls this on every resume, so repeated resumes queue several tasks.
     */
    final void scheduleRefresh() {
        final Handler h = new Handler();
        h.postDelayed(new TopicListRefreshTask(this), 20000);
    }

    /**
     * Sends this category's last check code to getNewTopicInfo, one request at a time, guarded by
     * refreshingFlag. Before parseResult has stored a code, SparseArray.get returns null and null
     * is sent.
     */
    void requestNextPage(AjaxCallBack<String> ajaxCallBack) {
        if (!refreshingFlag) {
            refreshingFlag = true;
            ApiClient.getInstance().getNewTopicInfo(categoryId,
                    checkCodeCache.get(categoryId), ajaxCallBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Restores the static cacheKey and sortType to this instance's values, since another topic
        // list instance may have replaced them in the meantime.
        cacheKey = "TopicListActivity" + categoryId;
        sortType = shownSortType;
        // Refreshes the adapter's installed-package list on each resume, before the redraw below.
        adapter.urlWhitelist = AppInstallChecker.getInstalledPackages(this);
        scheduleRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.backTv): {
                this.finish();
                break;
            }
            // Each tab sets the other two tabs' text to 0xFFED5085 and its own to white, swaps the
            // header background, sets sortType and shownSortType, then starts a header refresh
            // with autoRefresh on.
            case (R.id.bn1): {
                tab2Button.setTextColor(0xFFED5085);
                tab3Button.setTextColor(0xFFED5085);
                SettingsPrefs.putInt("topicListDate" + categoryId, 1);
                tab1Button.setTextColor(0xFFFFFFFF);
                headLayout.setBackgroundResource(R.drawable.topic_top_icon1);
                refreshView.autoRefresh = true;
                sortType = 1;
                shownSortType = sortType;
                refreshView.startHeaderRefresh();

                // 百度统计事件
                StatService.onEvent(this, "3007", "pass", 1);
                StatService.onEvent(this, "3007", "eventLabel", 1);
                break;
            }
            case (R.id.bn2): {
                tab1Button.setTextColor(0xFFED5085);
                tab3Button.setTextColor(0xFFED5085);
                tab2Button.setTextColor(0xFFFFFFFF);
                headLayout.setBackgroundResource(R.drawable.topic_top_icon2);
                sortType = 2;
                shownSortType = sortType;
                SettingsPrefs.putInt("topicListDate" + categoryId, 2);
                refreshView.autoRefresh = true;
                refreshView.startHeaderRefresh();

                // 百度统计事件
                StatService.onEvent(this, "3008", "pass", 1);
                StatService.onEvent(this, "3008", "eventLabel", 1);
                break;
            }
            // The third tab does not save its choice, so a later onCreate reopens on tab 1 or 2
            // from the stored preference.
            case (R.id.bn3): {
                tab1Button.setTextColor(0xFFED5085);
                tab2Button.setTextColor(0xFFED5085);
                tab3Button.setTextColor(0xFFFFFFFF);
                headLayout.setBackgroundResource(R.drawable.topic_top_icon3);
                sortType = 3;
                shownSortType = sortType;
                refreshView.autoRefresh = true;
                refreshView.startHeaderRefresh();
                // 百度统计事件
                StatService.onEvent(this, "5069", "pass", 1);
                StatService.onEvent(this, "5069", "eventLabel", 1);
                break;
            }
            default: {
                break;
            }
        }

    }

}
