/*
 * Screen where the user earns beans by installing apps and manages the tasks that reward them. Two
 * ViewPager pages each hold an IntegralCenterAdapter list, and the second list is only fetched the
 * first time its tab is shown. A click on a task starts a download through AdActions. Download
 * broadcasts reach updateProgress, which fills a progress row in muneLL; each row is tagged with
 * its package name. When the package is installed, handleTask opens the app, removes that row and,
 * 30 seconds later, sends a reward request. The package-keyed map primaryAdapter.pendingTasks
 * links the listeners, the adapter and RewardCallBack.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.TopicListActivity;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.rentenia.xingzhizhul.weight.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.download.AdActions;
import app.util.AppInstallChecker;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class IntegralCenterActivity extends FinalActivity implements
        View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IntegralCenterActivity.class));
    }

    @Override
    public void onClick(View v) {
        // One switch handles all the header, tab and shortcut clicks that onCreate wires to this
        // activity. Any other id closes the screen.
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.RightTv:
                WebViewActivity.launchWithTitle(IntegralCenterActivity.this,
                        "http://wap.app.example/Introduction/jfqintro.html", "如何赚挑豆");
                break;
            case R.id.bn1:
                // Because currentTab is set to 0 just before the check, this branch always
                // highlights bn1. setCurrentItem also fires onPageSelected when the page changes,
                // and that resets both buttons' colors first.
                currentTab = 0;
                vp.setCurrentItem(currentTab);
                StatService.onEvent(this, "5070",
                        "pass", 1);
                StatService.onEvent(this, "5070",
                        "eventLabel", 1);
                if (currentTab == 0) {
                    bn1.setTextColor(0xffffffff);
                    head_li.setBackgroundResource(R.drawable.pic_left);
                } else if (currentTab == 1) {
                    bn2.setTextColor(0xffffffff);
                    head_li.setBackgroundResource(R.drawable.pic_right);
                }
                break;
            case R.id.bn2:
                bn1.setTextColor(0xffed5085);
                bn2.setTextColor(0xffed5085);
                StatService.onEvent(this, "5071",
                        "pass", 1);
                StatService.onEvent(this, "5071",
                        "eventLabel", 1);
                currentTab = 1;
                vp.setCurrentItem(currentTab);
                if (currentTab == 0) {
                    bn1.setTextColor(0xffffffff);
                    head_li.setBackgroundResource(R.drawable.pic_left);
                } else if (currentTab == 1) {
                    bn2.setTextColor(0xffffffff);
                    head_li.setBackgroundResource(R.drawable.pic_right);
                }

                // The second list is fetched only while it is empty, so returning to the tab does
                // not reload it.
                if (secondaryAdapter.getCount() < 1)
                    loadTasks(2);
                break;

            case R.id.item1:
                // The item's tag holds an optional URL. Without one, a fixed topic list opens with
                // posting hidden; with one, the URL goes to UrlHandler.
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", 47);
                    bundle.putString("title", "性福小电影");
                    bundle.putBoolean("isShowPostButton", false);
                    BaseActivity.openActivity(IntegralCenterActivity.this,
                            TopicListActivity.class, bundle);
                } else {
                    UrlHandler.routeWithFallback(this, url);
                }
                break;
            case R.id.item2:
                url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", 28);
                    bundle.putString("title", "床上技巧");
                    bundle.putBoolean("isShowPostButton", false);
                    BaseActivity.openActivity(IntegralCenterActivity.this,
                            TopicListActivity.class, bundle);
                } else {
                    UrlHandler.routeWithFallback(this, url);
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Keeps the tab buttons and header background in step with swipes. It also shows the
     * empty-state view for the second page and loads that page on first visit.
     */
    @SuppressLint("ResourceAsColor")
    public class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageSelected(int arg0) {
            bn1.setTextColor(0xffed5085);
            bn2.setTextColor(0xffed5085);
            currentTab = arg0;
            if (currentTab == 0) {
                bn1.setTextColor(0xffffffff);
                head_li.setBackgroundResource(R.drawable.pic_left);
            } else if (currentTab == 1) {
                // emptyLL belongs to page2View only, so the empty state is only toggled for the
                // second tab.
                if (secondaryAdapter.getEntities().size() == 0)
                    emptyLL.setVisibility(View.VISIBLE);
                else
                    emptyLL.setVisibility(View.GONE);
                bn2.setTextColor(0xffffffff);
                head_li.setBackgroundResource(R.drawable.pic_right);
                if (secondaryAdapter.getCount() < 1)
                    loadTasks(2);
            }
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    public class TabPagerAdapter extends PagerAdapter {

        /**
         * Serves a fixed list of page views in order; each page view is also the key object that
         * isViewFromObject compares by identity.
         */
        List<View> list;

        public TabPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        /**
         * The page view is added at child index 0 and returned as its own key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position), 0);
            return list.get(position);
        }

    }

    @ViewInject(id = R.id.bn1)
    Button bn1;
    @ViewInject(id = R.id.bn2)
    Button bn2;

    @ViewInject(id = R.id.head_li)
    LinearLayout head_li;

    @ViewInject(id = R.id.backTv)
    TextView backTv;

    @ViewInject(id = R.id.RightTv)
    private TextView RightTv;

    @ViewInject(id = R.id.yuETv)
    TextView yuETv;
    @ViewInject(id = R.id.vp)
    ViewPager vp;
    @ViewInject(id = R.id.item2)
    RelativeLayout item2;
    @ViewInject(id = R.id.item1)
    RelativeLayout item1;

    @ViewInject(id = R.id.item2IV)
    ImageView item2IV;
    @ViewInject(id = R.id.item1IV)
    ImageView item1IV;

    @ViewInject(id = R.id.content1)
    TextView content1;
    @ViewInject(id = R.id.title1)
    TextView title1;
    @ViewInject(id = R.id.title2)
    TextView title2;
    @ViewInject(id = R.id.content2)
    TextView content2;

    @ViewInject(id = R.id.muneLL)
    public LinearLayout muneLL;
    @ViewInject(id = R.id.mineMsgLL)
    public LinearLayout mineMsgLL;

    /**
     * Both pages are inflated from the same layout, so each page's ids must be looked up on that
     * page's view and not on the activity.
     */
    private View page1View;
    private View page2View;

    LinearLayout emptyLL;
    PullToRefreshView pull;
    private ListView lv1;
    private ListView lv2;

    /**
     * Only the first page shows fushLL and owns the pull-to-refresh header.
     */
    LinearLayout fushLL;

    /**
     * Only primaryAdapter's pendingTasks map is read by the click listeners and RewardCallBack.
     */
    IntegralCenterAdapter primaryAdapter;
    IntegralCenterAdapter secondaryAdapter;

    /**
     * Page counter used only for list type 1. It starts at 0 and goes up before each request, so
     * the first request asks for page 1.
     */
    int PageNum = 0;

    /**
     * Bean balance shown in yuETv; RewardCallBack adds each reward to it.
     */
    int beanTotal = 0;

    int currentTab = 0;
    public List<String> installedPackages;

    /**
     * Listeners must be attached after setContentView, since the injected views exist only from
     * then. The first list is requested at the end of onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_center_activity);

        bn1.setOnClickListener(this);
        bn2.setOnClickListener(this);
        item2.setOnClickListener(this);
        item1.setOnClickListener(this);
        backTv.setOnClickListener(this);
        RightTv.setOnClickListener(this);


        page1View = LayoutInflater.from(this).inflate(R.layout.integral_center_layout, null);
        page2View = LayoutInflater.from(this).inflate(R.layout.integral_center_layout, null);
        List<View> pageViews = new ArrayList<View>();
        emptyLL = (LinearLayout) page2View.findViewById(R.id.emptyLL);
        pageViews.add(page1View);
        pageViews.add(page2View);
        vp.setAdapter(new TabPagerAdapter(pageViews));
        vp.setOnPageChangeListener(new TabPageChangeListener());

        pull = (PullToRefreshView) page1View.findViewById(R.id.pull);
        fushLL = (LinearLayout) page1View.findViewById(R.id.fushLL);
        fushLL.setVisibility(View.VISIBLE);

        lv1 = (ListView) page1View.findViewById(R.id.lv);
        lv2 = (ListView) page2View.findViewById(R.id.lv);

        primaryAdapter = new IntegralCenterAdapter(IntegralCenterActivity.this, 0);
        lv1.setAdapter(primaryAdapter);

        secondaryAdapter = new IntegralCenterAdapter(IntegralCenterActivity.this, 1);
        lv2.setAdapter(secondaryAdapter);

        pull.setOnHeaderRefreshListener(new IntegralRefreshListener(this));
        lv1.setOnItemClickListener(new IntegralItemClickListener2(this));

        mineMsgLL.setOnClickListener(new IntegralCenterClickListener(this));

        loadTasks(1);
    }

    /**
     * For list type 1 the waiting dialog appears only on the first load, when PageNum is 0, and
     * later calls fetch the next page without it. Any other type always shows the dialog and sends
     * the current PageNum unchanged. For example, loadTasks(1) twice requests pages 1 and 2, and
     * loadTasks(2) after that sends page number 2. IntegralDataCallBack receives the result along
     * with the list type.
     */
    public void loadTasks(int listType) {
        if (listType != 1 || (listType == 1 && PageNum == 0)) {
            WaitingDialog.show(IntegralCenterActivity.this);
        }
        if (listType == 1)
            PageNum++;
        ApiClient.getInstance().getJiFenQiangIndex(listType, PageNum,
                new IntegralDataCallBack(this, listType));
    }

    /**
     * Receives the download broadcasts that IntegralProgressReceiver turns into progress updates.
     * It is registered in onResume and unregistered in onStop.
     */
    private BroadcastReceiver downloadReceiver = new IntegralProgressReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tiaoqu.download");
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Re-reads the installed package list on every call and stores it in installedPackages before
     * checking one name.
     */
    public boolean hasPackage(String pkgname) {
        installedPackages = AppInstallChecker.getInstalledPackages(this);
        return AppInstallChecker.isInstalled(this, pkgname, installedPackages);
    }

    /**
     * Finds the progress row tagged with the package name and updates it. Byte counts are shown as
     * megabytes with two decimals. If no row has that tag, the null lookup throws and the empty
     * catch ends the update silently.
     */
    public void updateProgress(String packetName, int pro, int total,
                               String url) {
        try {
            RelativeLayout v = (RelativeLayout) muneLL.findViewWithTag(packetName);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            TextView prccssTv = (TextView) v.findViewById(R.id.prccssTv);
            TextView priceTv = (TextView) v.findViewById(R.id.priceTv);
            TextView mTv = (TextView) v.findViewById(R.id.bt);
            progressBar.setMax(total);
            progressBar.setProgress(pro);
            // Bytes become hundredths of a megabyte. For example, pro = 5,242,880 gives 500 and
            // total = 10,485,760 gives 1000, so the label reads "5.0M/10.0M".
            int scale = (int) ((double) pro / 1024 / 1024 * 100);
            int totalM = (int) ((double) total / 1024 / 1024 * 100);
            prccssTv.setText((double) scale / 100 + "M/" + (double) totalM / 100 + "M");
            // -100 for both values is shown as a finished download
            if (pro == -100 && total == -100) {
                prccssTv.setText("100%");
                progressBar.setMax(100);
                progressBar.setProgress(100);
                priceTv.setVisibility(View.VISIBLE);
                mTv.setVisibility(View.VISIBLE);
                v.findViewById(R.id.dIv).setVisibility(View.GONE);
                v.findViewById(R.id.dtv).setVisibility(View.GONE);
                mTv.setOnClickListener(new DownloadClickListener(this, packetName, url));
            }
            // A complete download with a positive size shows the price and button and hides the
            // download icon and text. Its button gets ResumeClickListener, while the -100 case
            // above uses DownloadClickListener, and both call handleTask.
            if (pro == total && total > 0) {
                priceTv.setVisibility(View.VISIBLE);
                mTv.setVisibility(View.VISIBLE);
                v.findViewById(R.id.dIv).setVisibility(View.GONE);
                v.findViewById(R.id.dtv).setVisibility(View.GONE);
                mTv.setOnClickListener(new ResumeClickListener(this, packetName, url));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Takes one of two paths. If the package is installed and named, the app is opened and its
     * progress row removed. Otherwise the download is started or restarted. filePath is the string
     * stored on the row's button listener, and it is later hashed by RewardSubmitTask.
     */
    public void handleTask(IntegralCenterEntity object, String filePath) {
        if (hasPackage(object.getPacketName()) && !TextUtils.isEmpty(object.getPacketName())) {
            AppInstallChecker.launchApp(object.getPacketName(), this);
            RelativeLayout v = (RelativeLayout) muneLL.findViewWithTag(object.getPacketName());
            if (v != null) {
                muneLL.removeView(v);
            }
            // A user task id of 0 means there is nothing to complete here, so the user is told to
            // claim the reward from the task history.
            if (object.getUserTaskId() == 0) {
                ToastUtils.showCenteredLongToast("奖励领取失败，请在历史任务中领取");
            } else {
                // The reward request is sent 30 seconds after the app is launched, on
                // App.mainHandler.
                App.mainHandler.postDelayed(new RewardSubmitTask(this, filePath, object), 30000);
                ApiClient.getInstance().logStatEvent("JiFenQiang_App__Active" + object.getTaskId(), object.getPacketName()
                );
            }

        } else {
            AdActions.instance.startDownload(IntegralCenterActivity.this,
                    object.getAppUrl(), object.getName(),
                    object.getPacketName(), object.getTaskId());
        }
    }

    /**
     * Memory-maps the whole file and hashes it with MD5. The result is a lowercase hex string with
     * no leading zero padding, so a digest whose first byte is 0x0a begins with "a". A missing
     * file throws FileNotFoundException. Any other error is printed, and null is returned.
     */
    static public String computeMd5(String filePath) throws FileNotFoundException {
        File file = new File(filePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        String hv = null;
        try {
            MappedByteBuffer buffer = fileInputStream.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            BigInteger bi = new BigInteger(1, messageDigest.digest());
            hv = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case; a failure while closing is only printed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hv;
    }

}
