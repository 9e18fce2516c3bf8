/*
 * Shows the user's cards on a two-page ViewPager, the first page for usable cards and the second
 * for unusable ones. Each page is inflated from the same layout with its own ListView, empty view
 * and MyCardAdapter. Tab buttons and swipes end in the same styling: both tab labels are reset to
 * pink, the selected one turns white and the header swaps between a left and a right background.
 * onCreate starts loadCards, and sign-in and exchange likewise show a waiting dialog before
 * handing their replies to callback objects that receive this activity.
 */
package com.rentenia.xingzhizhul.mine;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyCardActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.backTv)
    TextView backText;
    @ViewInject(id = R.id.qiandaoBt)
    TextView signButton;
    @ViewInject(id = R.id.head_li)
    LinearLayout headLayout;
    @ViewInject(id = R.id.qiandaoLL)
    LinearLayout signLayout;
    @ViewInject(id = R.id.qiandaoIv)
    ImageView signIcon;
    @ViewInject(id = R.id.bn1)
    Button availableTab;
    @ViewInject(id = R.id.bn2)
    Button unavailableTab;
    @ViewInject(id = R.id.duihuanCardTv)
    TextView exchangeText;
    @ViewInject(id = R.id.vp)
    ViewPager viewPager;


    /**
     * Static launcher, used by the personal-center screen to open this screen.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCardActivity.class));
    }

    private View availablePage;
    private View unavailablePage;
    private ListView availableList;
    private ListView unavailableList;

    /**
     * Empty-state views of each page, found inside the inflated page rather than the activity
     * layout because both pages reuse the id emptyLL.
     */
    LinearLayout availableEmptyLayout;
    LinearLayout unavailableEmptyLayout;


    /**
     * While this is null, clicks on the sign/exchange button are ignored.
     */
    MyCardEntity cardInfo;
    MyCardAdapter availableAdapter;
    MyCardAdapter unavailableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_card_activity);

        availableTab.setOnClickListener(this);
        unavailableTab.setOnClickListener(this);
        backText.setOnClickListener(this);

        signButton.setOnClickListener(this);
        exchangeText.setOnClickListener(this);

        // 两个卡片页
        availablePage = LayoutInflater.from(this).inflate(R.layout.mine_card_layout, null);
        // Two separate inflations give each page its own view tree even though ids such as lv
        // repeat, so lookups below go through each page and not findViewById on the activity.
        unavailablePage = LayoutInflater.from(this).inflate(R.layout.mine_card_layout, null);

        availableList = (ListView) availablePage.findViewById(R.id.lv);
        unavailableList = (ListView) unavailablePage.findViewById(R.id.lv);

        availableEmptyLayout = (LinearLayout) availablePage.findViewById(R.id.emptyLL);
        unavailableEmptyLayout = (LinearLayout) unavailablePage.findViewById(R.id.emptyLL);

        List<View> views = new ArrayList<View>();
        views.add(availablePage);
        views.add(unavailablePage);
        // Order in this list fixes the indices: 0 is the usable page and 1 the unusable one, as
        // onPageSelected and onClick assume.
        viewPager.setAdapter(new CardPagerAdapter(views));

        availableAdapter = new MyCardAdapter(this);
        availableList.setAdapter(availableAdapter);
        unavailableAdapter = new MyCardAdapter(this);
        unavailableList.setAdapter(unavailableAdapter);
        // 适配监听器
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Runs last, once both adapters exist, since the load callback receives this activity and
        // its fields.
        loadCards();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Selected page index, 0 or 1, written by both tab clicks and swipes.
     */
    int currentPage = 0;

    @SuppressLint("ResourceAsColor")
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        // 当滑动状态改变时调用
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        // 当前页面被滑动时调用
        // arg0 :当前页面，及你点击滑动的页面
        // arg1:当前页面偏移的百分比
        // arg2:当前页面偏移的像素位置
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        @SuppressLint("ResourceAsColor")
        // 当新的页面被选中时调用
        public void onPageSelected(int arg0) {
            // Both labels are reset first so only the selected tab ends up white; an index other
            // than 0 or 1 would leave both pink.
            availableTab.setTextColor(0xffED5085);
            unavailableTab.setTextColor(0xffED5085);
            currentPage = arg0;
            if (currentPage == 0) {
                availableTab.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_left);
            } else if (currentPage == 1) {
                unavailableTab.setTextColor(Color.WHITE);
                headLayout.setBackgroundResource(R.drawable.pic_right);

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.bn1:
                availableTab.setTextColor(0xffED5085);
                unavailableTab.setTextColor(0xffED5085);
                currentPage = 0;
                viewPager.setCurrentItem(currentPage);
                StatService.onEvent(MyCardActivity.this, "5028", "pass", 1);
                StatService.onEvent(MyCardActivity.this, "5028", "eventLabel", 1);
                // The styling is repeated here because setCurrentItem reports no selection when
                // the pager is already on that page, so onPageSelected would not run.
                if (currentPage == 0) {
                    availableTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_left);
                } else if (currentPage == 1) {
                    unavailableTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_right);

                }
                break;
            case R.id.bn2:
                availableTab.setTextColor(0xffED5085);
                unavailableTab.setTextColor(0xffED5085);
                StatService.onEvent(MyCardActivity.this, "5029", "pass", 1);
                StatService.onEvent(MyCardActivity.this, "5029", "eventLabel", 1);
                currentPage = 1;
                viewPager.setCurrentItem(currentPage);

                if (currentPage == 0) {
                    availableTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_left);
                } else if (currentPage == 1) {
                    unavailableTab.setTextColor(Color.WHITE);
                    headLayout.setBackgroundResource(R.drawable.pic_right);
                }
                break;

            case R.id.duihuanCardTv:
                // 兑换奖券
                if (!UserSession.getInstance().isLoggedIn()) {
                    // Logged-out users are sent to login and the coupon dialog is not shown.
                    LoginActivity.launch(this);// 登录
                    return;
                }

                DialogManager.showDiscountCouponDialog(this);
                break;
            case R.id.qiandaoBt:
                // 签到或兑换
                if (cardInfo != null) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        LoginActivity.launch(this);// 登录
                        return;
                    }
                    // Exchange takes priority: when canExchange is 1 the card is exchanged even if
                    // not yet signed. Otherwise sign-in runs only when signed is 0, and any other
                    // combination does nothing.
                    if (cardInfo.getCanExchange() == 1) {
                        exchangeCard();
                    } else if (cardInfo.getSigned() == 0) {
                        sign();
                    }
                }
                break;

            default:
                break;
        }
    }

    public void sign() {
        // The waiting dialog is shown before the request starts; SignInCallBack receives this
        // activity.
        WaitingDialog.show(MyCardActivity.this);
        ApiClient.getInstance().sign(new SignInCallBack(this));
    }

    public void exchangeCard() {
        WaitingDialog.show(MyCardActivity.this);
        ApiClient.getInstance().exchangeCoupon(new ExchangeCallBack(this));
    }

    public void loadCards() {
        try {
            // Any exception from showing the dialog or starting the request is only printed.
            WaitingDialog.show(MyCardActivity.this);

            ApiClient.getInstance().getMyCoupons(new MyCardLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serves a fixed list of prebuilt page views instead of creating them per position; removed
     * views stay in the list and are added back when the pager asks again.
     */
    public class CardPagerAdapter extends PagerAdapter {
        List<View> views;

        public CardPagerAdapter(List<View> views) {
            this.views = views;
        }

        //设置ViewPager的个数
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        //销毁
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        //初始化
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }

}
