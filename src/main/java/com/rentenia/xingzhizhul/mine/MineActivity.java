/*
 * Drives the personal-center screen: onCreate wires the entry rows and buttons to one click
 * handler, and onResume rebuilds the header each time the screen returns. That header is either
 * the logged-out welcome state with cleared balances, or the logged-in profile with ID, VIP badge
 * and a one-time status dialog. A user id below 1 is treated as logged out in onResume,
 * loadUserData and the gated entries of onClick, where such users are sent to the login screen
 * instead. Unread counts arrive through updateUnreadCount from the base class.
 * updateProfileProgress turns the session user and the homepage entity into a completion
 * percentage shown in a banner.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.address.AddAddressActivity;
import com.rentenia.xingzhizhul.carts.VipCardManager;
import com.rentenia.xingzhizhul.mall.orders.OrderListActivity;
import com.rentenia.xingzhizhul.mine.collect.CollectActivity;
import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;
import com.rentenia.xingzhizhul.mine.homepage.MyHomepageEntity;
import com.rentenia.xingzhizhul.mine.member.MineMemberActivity;
import com.rentenia.xingzhizhul.mine.msg.MsgBaseActivity;
import com.rentenia.xingzhizhul.mine.msg.MyMessageActivity;
import com.rentenia.xingzhizhul.mine.msg.MyNoticeEntity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.BeanPageUrls;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.register.RegisterActivity;
import com.rentenia.xingzhizhul.topic.game.GameWebViewActivity;
import com.rentenia.xingzhizhul.topic.game.IntegralCenterActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.WebViewActivity;
import com.mechat.mechatlibrary.MCOnlineConfig;
import com.mechat.mechatlibrary.v_2;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 个人信息
 */
public class MineActivity extends MsgBaseActivity implements View.OnClickListener {
    /**
     * Views marked with ViewInject are looked up by the given id; onCreate uses them right after
     * setContentView, so each id must exist in mine_activity.
     */
    @ViewInject(id = R.id.userInfLL)
    RelativeLayout userInfoLayout;
    @ViewInject(id = R.id.welLL)
    LinearLayout welcomeLayout;
    @ViewInject(id = R.id.wellTv)
    TextView welcomeText;
    @ViewInject(id = R.id.mineOrder)
    LinearLayout orderLayout;
    @ViewInject(id = R.id.mineMsgTv)
    TextView mineMsgText;
    @ViewInject(id = R.id.UserID)
    TextView userIdText;
    @ViewInject(id = R.id.tabItemMsgFlag)
    TextView msgFlagText;
    @ViewInject(id = R.id.level)
    RankView levelView;//等级
    @ViewInject(id = R.id.circle_community)
    ImageView communityIcon;//社区角标
    @ViewInject(id = R.id.circle_pean)
    ImageView peanIcon;//挑豆角标
    // 个人资料进度
    LinearLayout progressLayout;
    /**
     * Unlike the injected views, the progress banner and its text are found by hand in onCreate;
     * both must be set before onResume or updateProfileProgress touch them.
     */
    TextView progressText;
    /**
     * Read by updateProfileProgress for the photo count and location, so it must be non-null
     * before that method runs.
     */
    MyHomepageEntity homepage;
    // 用户的消息列表
    private ArrayList<MyNoticeEntity> notices;
    // 在线客服的参数
    MCOnlineConfig onlineConfig = null;
    // 判断是否有新消息
    private boolean hasNewMessage = false;
    // 是否显示弹窗
    private boolean showStatusDialog = true;
    /**
     * Static, so the flag is shared by every instance and outlives the activity; the initializer
     * below runs once per class load. With a user id below 0 the tip is shown only if the
     * IsVipIv_showTag preference is still unset, and an id of 0 or more clears it. A negative id
     * with the preference already set leaves the default false.
     */
    public static boolean showVipTip = false;
    static {
        if (UserSession.getInstance().getUserId() < 0) {
            if (!SettingsPrefs.getBoolean2("IsVipIv_showTag")) {
                showVipTip = true;
            }
        } else {
            showVipTip = false;
        }
    }
    /**
     * Set to GAME_TYPE_COMMUNITY or GAME_TYPE_PEA in onClick when the matching web page is opened.
     */
    int gameType;
    @ViewInject(id = R.id.pea_num)
    TextView peaNumText;//挑豆的余额
    @ViewInject(id = R.id.cash_num)
    TextView cashNumText;//现金余额
    @ViewInject(id = R.id.membercard_num)
    TextView memberCardNumText;//会员卡数量
    @ViewInject(id = R.id.community_rank)
    TextView communityRankText;//社区等级
    @ViewInject(id = R.id.settingBtn)
    ImageView settingButton;//设置
    @ViewInject(id = R.id.setPasswordLL)
    RelativeLayout setPasswordLayout;//设置密码
    @ViewInject(id = R.id.mineFeedbackLL)
    RelativeLayout feedbackLayout;//意见反馈
    @ViewInject(id = R.id.callPhoneLL)
    RelativeLayout callPhoneLayout;//呼叫中心
    @ViewInject(id = R.id.protectLL)
    RelativeLayout protectLayout;//隐私四重保护
    @ViewInject(id = R.id.my_pea)
    RelativeLayout myPeaLayout;//我的挑豆
    @ViewInject(id = R.id.peasmarket)
    RelativeLayout peasMarketLayout;//挑豆商城
    @ViewInject(id = R.id.community_rl)
    RelativeLayout communityLayout;//社区等级
    @ViewInject(id = R.id.recommend_rl)
    RelativeLayout recommendLayout;//有奖推荐
    @ViewInject(id = R.id.registerBt)
    Button registerButton;
    @ViewInject(id = R.id.loginBt)
    Button loginButton;
    @ViewInject(id = R.id.mineAddressLL)
    LinearLayout addressLayout;//地址管理
    @ViewInject(id = R.id.mineServiceLL)
    LinearLayout serviceLayout;//收藏
    @ViewInject(id = R.id.mycardLL)
    RelativeLayout myCardLayout;//我的豆腐卡
    @ViewInject(id = R.id.myVipLL)
    RelativeLayout vipLayout;//我的VIP
    @ViewInject(id = R.id.mineMsgLL)
    LinearLayout mineMsgLayout;
    @ViewInject(id = R.id.avatarImg)
    CircleImageView avatarView;
    @ViewInject(id = R.id.UserName)
    TextView userNameText;//昵称
    @ViewInject(id = R.id.vipIv)
    ImageView vipIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity);
        // Each analytics event is sent twice with the same id, once with the label pass and once
        // with eventLabel, a pattern repeated throughout the click handler.
        StatService.onEvent(MineActivity.this, "5001", "pass", 1);
        StatService.onEvent(MineActivity.this, "5001", "eventLabel", 1);
        // All these views share this activity as listener, and onClick tells them apart by view
        // id, so a new row needs both a registration here and a case there.
        settingButton.setOnClickListener(this);
        setPasswordLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        protectLayout.setOnClickListener(this);
        myCardLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        mineMsgLayout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        myPeaLayout.setOnClickListener(this);
        peasMarketLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        initNetworkLayout();
        App.logEvent(this, "5001");
        // Enabled before onResume, which calls MyCardDialogs.checkCouponDialog on every return to
        // the screen.
        MyCardDialogs.couponDialogEnabled = true;
        progressText = (TextView) findViewById(R.id.progessText);
        progressLayout = (LinearLayout) findViewById(R.id.progessLL);
        progressLayout.setOnClickListener(new MineHomePageClickListener(this));
        // Hidden until updateProfileProgress computes a percentage below 100.
        progressLayout.setVisibility(View.GONE);
    }

    public void initNetworkLayout() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the login branch, so the coupon check happens for logged-out users too.
        MyCardDialogs.checkCouponDialog(this);
        welcomeText.getPaint().setFakeBoldText(true);
        // Ids below 1 count as logged out, including 0, which the static initializer treats
        // differently.
        if (UserSession.getInstance().getUserId() < 1) {
            welcomeLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            //未登录时数值
            peaNumText.setText("");
            // Balances and badges are blanked so values shown while logged in do not remain on
            // screen.
            cashNumText.setText("");
            communityRankText.setText("");
            peanIcon.setVisibility(View.GONE);
            communityIcon.setVisibility(View.GONE);
        } else {
            //只有登录后才判断Vip会员是否显示红点
            loadUserData();
            // loadUserData hands its reply to a callback, so the lines below read the session user
            // as it is now, not that reply. Clearing showVipTip here means the VIP tip is never
            // left on for a logged-in user.
            showVipTip = false;
            DebugLog.logDebug("UserCenter.getIns().getUser().getStatus() = " + UserSession.getInstance().loadUser().getStatus());
            // 用户资料状态等于3时只弹一次窗
            if (UserSession.getInstance().loadUser().getStatus() == 3 && showStatusDialog) {
                DialogManager.showCompleteDialog(MineActivity.this);
                // showStatusDialog is an instance field, so the status-3 dialog appears once per
                // activity instance; a recreated activity shows it again.
                showStatusDialog = false;
            }
            userIdText.setText("ID：" + UserSession.getInstance().getUserId());
            try {
                userInfoLayout.setVisibility(View.VISIBLE);
                welcomeLayout.setVisibility(View.GONE);
                // isVip 0 hides the badge and 1, 2 and 3 pick three drawables; any other value
                // leaves the badge as the previous resume set it.
                if (UserSession.getInstance().loadUser().getIsVip() == 0) {
                    vipIcon.setVisibility(View.GONE);
                } else if (UserSession.getInstance().loadUser().getIsVip() == 1) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.drawable.mine_vip1);
                } else if (UserSession.getInstance().loadUser().getIsVip() == 2) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.drawable.mine_vip2);
                } else if (UserSession.getInstance().loadUser().getIsVip() == 3) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.drawable.mine_vip3);
                }
                //上传客服中心用户信息
                v_2 u = new v_2();
                // Nickname and mobile go under the keys realName and tel, passed with an empty
                // extra map and a MineToastCallback holding this activity.
                Map<String, String> map = new HashMap<String, String>();
                map.put("realName", UserSession.getInstance().loadUser().getNickname());
                map.put("tel", UserSession.getInstance().loadUser().getMobile());
                Map<String, String> extra = new HashMap<String, String>();
                u.a(MineActivity.this, map, extra, new MineToastCallback(MineActivity.this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        //检查会员卡是否显示小红点
        VipCardManager.instance.loadVipCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mineMsgLL:
                MyMessageActivity.open(this);
                break;
            case R.id.settingBtn:
                // 设置
                SettingActivity.start(this);
                StatService.onEvent(MineActivity.this, "5002", "pass", 1);
                StatService.onEvent(MineActivity.this, "5002", "eventLabel", 1);
                break;
            case R.id.userInfLL:
                // 用户信息
                MyHomepageActivity.start(this);
                StatService.onEvent(MineActivity.this, "5016", "pass", 1);
                StatService.onEvent(MineActivity.this, "5016", "eventLabel", 1);
                break;
            case R.id.welLL:
                LoginActivity.launch(this);
                break;
            case R.id.registerBt:
                RegisterActivity.launch(this);
                break;
            case R.id.loginBt:
                LoginActivity.launch(this);
                break;
            case R.id.mineOrder:
                // 订单中心
                openActivity(this, OrderListActivity.class);
                break;
            case R.id.mineAddressLL:
                // 地址管理
                App.logEvent(this, "5008");
                AddAddressActivity.start(this);
                break;
            case R.id.mineServiceLL:
                // 收藏
                CollectActivity.launch(this);
                break;
            case R.id.myVipLL:
                // Persisting IsVipIv_showTag stops the static initializer from turning the tip on
                // at the next class load, while the static flag is cleared for the running
                // process.
                SettingsPrefs.putBoolean("IsVipIv_showTag", true);
                showVipTip = false;
                MineMemberActivity.launch(this);
                break;
            case R.id.mycardLL:
                MyCardActivity.start(this);
                StatService.onEvent(MineActivity.this, "5022", "pass", 1);
                StatService.onEvent(MineActivity.this, "5022", "eventLabel", 1);
                break;
            case R.id.community_rl:
                // Community level, my beans and the bean mall all require an id of 1 or above;
                // otherwise login opens and no analytics event is sent.
                if (UserSession.getInstance().getUserId() < 1) {
                    LoginActivity.launch(this);
                } else {
                    gameType = GAME_TYPE_COMMUNITY;
                    GameWebViewActivity.start(this, BeanPageUrls.levelUrl, "社区等级");
                    StatService.onEvent(MineActivity.this, "5091", "pass", 1);
                    StatService.onEvent(MineActivity.this, "5091", "eventLabel", 1);
                }
                break;
            case R.id.my_pea:
                if (UserSession.getInstance().getUserId() < 1) {
                    LoginActivity.launch(this);
                } else {
                    gameType = GAME_TYPE_PEA;
                    GameWebViewActivity.start(this, BeanPageUrls.myBeanUrl, "我的挑豆");
                    StatService.onEvent(MineActivity.this, "5092", "pass", 1);
                    StatService.onEvent(MineActivity.this, "5092", "eventLabel", 1);
                }
                break;
            case R.id.peasmarket:
                if (UserSession.getInstance().getUserId() < 1) {
                    LoginActivity.launch(this);
                } else {
                    GameWebViewActivity.start(this, BeanPageUrls.beanExchangeUrl, "挑豆商城");
                    StatService.onEvent(MineActivity.this, "5093", "pass", 1);
                    StatService.onEvent(MineActivity.this, "5093", "eventLabel", 1);
                }
                break;
            case R.id.recommend_rl:
                // The integral center opens only while the OpenNum preference is 0 or less, with 0
                // as the default, but the 5094 event is logged either way.
                if (SettingsPrefs.getInt2("OpenNum", 0) <= 0) {
                    IntegralCenterActivity.start(this);
                }

                StatService.onEvent(MineActivity.this, "5094", "pass", 1);
                StatService.onEvent(MineActivity.this, "5094", "eventLabel", 1);
                break;
            case R.id.mineFeedbackLL:
                // 意见反馈
                App.startChatSupport(this, "我的页面");
                StatService.onEvent(MineActivity.this, "5026", "pass", 1);
                StatService.onEvent(MineActivity.this, "5026", "eventLabel", 1);
                break;
            case R.id.callPhoneLL:
                // 呼叫中心
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000000"));
                // ACTION_DIAL only opens the dialer with the number filled in, needing no call
                // permission; the user still presses call.
                startActivity(intent);
                break;
            case R.id.setPasswordLL:
                // 密码设置
                StatService.onEvent(MineActivity.this, "5021", "pass", 1);
                StatService.onEvent(MineActivity.this, "5021", "eventLabel", 1);
                PasswordActivity.start(this);
                break;
            case R.id.protectLL:// 隐私四重保护
                StatService.onEvent(MineActivity.this, "5027", "pass", 1);
                StatService.onEvent(MineActivity.this, "5027", "eventLabel", 1);
                WebViewActivity.launchWithTitle(this, "http://wap.app.example/Introduction/SecretPretwo.html", "隐私四重保护");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed and replaced by the exit dialog, so the activity never
        // finishes through the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            DialogManager.showExitDialog(MineActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateUnreadCount(int noticeCount, int messageCount) {
        super.updateUnreadCount(noticeCount, messageCount);
        // The badge shows the sum of both counts: 2 notices and 3 messages read 5, while a total
        // of 0 hides it and resets the text to 0.
        if (noticeCount + messageCount > 0) {
            msgFlagText.setVisibility(View.VISIBLE);
            msgFlagText.setText("" + (noticeCount + messageCount));
        } else {
            msgFlagText.setVisibility(View.GONE);
            msgFlagText.setText("0");
        }
    }

    /**
     * Checks the login state again so a call while logged out sends no request; the reply goes to
     * a UserInfoCallBack holding this activity.
     */
    public void loadUserData() {
        //登陆后才加载用户信息
        if (UserSession.getInstance().getUserId() >= 1) {
            ApiClient.getInstance().getMe(UserSession.getInstance().getUserId(), new UserInfoCallBack(this));
        }

    }
    //用户资料完善度的计算
    public void updateProfileProgress() {
        //25%头像
        int progress = 15;
        // The score starts at 15, and a non-empty avatar that differs from the default image URL
        // replaces it with 40 rather than adding. Avatar, nickname, two or more photos and a
        // location give 40+25+20+15 = 100, hiding the banner; without an avatar the maximum is
        // 15+25+20+15 = 75.
        if (!TextUtils.isEmpty(UserSession.getInstance().loadUser().getHeadimgurl()) && !TextUtils.equals(UserSession.getInstance().loadUser().getHeadimgurl(), "http://img.oss.example/hot/7a96c7a90e714033acf5f5479ac4ea30.png")) {
            progress = 40;
        }
        //25%昵称
        if (!TextUtils.isEmpty(UserSession.getInstance().loadUser().getNickname())) {
            progress += 25;
        }
        //20%个人相册
        if (homepage.getPhotos().length > 1) {
            // Photos count only when there are at least two; a single photo adds nothing.
            progress += 20;
        }
        //15%所在地
        if (!TextUtils.isEmpty(homepage.getLocation())) {
            progress += 15;
        }
        // Any total under 100 shows the banner with the percentage, while 100 hides it.
        if (progress < 100) {
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText("个人资料才完善了" + progress + "%，请立即完善");
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Values stored in gameType when the bean or community page is opened.
     */
    private static final int GAME_TYPE_PEA = 1;
    private static final int GAME_TYPE_COMMUNITY = 2;
}
