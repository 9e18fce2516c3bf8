/*
 * Membership screen for a signed-in user; a signed-out user gets the membership intro web page
 * instead. On creation it shows any cached member JSON from SettingsPrefs, requests fresh data
 * through MemberInfoCallback, then opens the VIP web page and finishes itself. parseMemberData
 * drives the display: it reads the level thresholds through parseConditions, saves the VIP level
 * on the stored user, fills the bar through updateProgress and sets the texts and badge.
 */
package com.rentenia.xingzhizhul.mine.member;

import app.util.SettingsPrefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.rentenia.xingzhizhul.weight.WebViewActivity;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineMemberActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.backTv)
    private TextView backTv;// 返回按钮
    @ViewInject(id = R.id.memberIntroduceLL)
    private LinearLayout memberIntroduceLayout;// 会员说明入口

    @ViewInject(id = R.id.vipIv)
    private ImageView vipImage;// 会员等级图片
    @ViewInject(id = R.id.noVipRl)
    private RelativeLayout noVipLayout;// 无会员等级
    @ViewInject(id = R.id.marginVipContentTv)
    private TextView marginVipContentTv;
    @ViewInject(id = R.id.memberPbar)
    private ProgressBar progressBar;
    @ViewInject(id = R.id.zaiXiaoFeiTv)
    private TextView remainingAmountTv;// 再消费多少钱

    private MineMemberEntity memberEntity;// 会员实体
    /**
     * Default thresholds, used until parseConditions replaces them with the server's values.
     */
    private double level1Threshold = 300;
    private double level2Threshold = 600;
    private double level3Threshold = 2000;
    private double progressValue = 0;
    /**
     * Only the values 0 to 3 change the badge or the no-VIP block in parseMemberData.
     */
    private int vipLevel = 0;

    /**
     * A signed-out user gets the intro web page and two StatService events instead of this screen.
     */
    public static void launch(Activity activity) {
        if (!UserSession.getInstance().isLoggedIn()) {
            WebViewActivity.launch(activity,
                    "http://wap.app.example/Apps/vipintro.html", "会员说明", 1);

            StatService.onEvent(activity, "5024", "pass", 1);
            StatService.onEvent(activity, "5024", "eventLabel", 1);

            return;
        }
        activity.startActivity(new Intent(activity, MineMemberActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked again so that a start which bypasses launch still sends a signed-out user to the
        // intro page.
        if (!UserSession.getInstance().isLoggedIn()) {
            WebViewActivity.launch(MineMemberActivity.this,
                    "http://wap.app.example/Apps/vipintro.html", "会员说明", 1);
            finish();
            return;
        }

        setContentView(R.layout.mine_member_activity);

        backTv.setOnClickListener(this);
        memberIntroduceLayout.setOnClickListener(this);

        StatService.onEvent(this, "5023", "pass", 1);
        StatService.onEvent(this, "5023", "eventLabel", 1);

        remainingAmountTv.setVisibility(View.INVISIBLE);// 默认隐藏
        // The cached reply under the memberData key is drawn first, so the screen has values
        // before the network answers.
        if (!TextUtils.isEmpty(SettingsPrefs.getString2("memberData"))) {
            parseMemberData(SettingsPrefs.getString2("memberData"));
        }

        // Shows a WaitingDialog and requests the VIP info; the reply goes to MemberInfoCallback.
        loadMemberInfo();

        WebViewActivity.launchWithTitle(MineMemberActivity.this,
                ApiClient.getInstance().getBaseUrl() + "Pages/V2_0_0/VIP.aspx",
                "我的会员卡");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:// 返回
                finish();
                break;
            case R.id.memberIntroduceLL:// 会员说明
                // Both branches open the same intro page, signed-out users through launch with the
                // extra argument and signed-in users through launchWithTitle.
                if (!UserSession.getInstance().isLoggedIn()) {
                    WebViewActivity.launch(MineMemberActivity.this,
                            "http://wap.app.example/Apps/vipintro.html", "会员说明", 1);
                } else {
                    WebViewActivity.launchWithTitle(MineMemberActivity.this,
                            "http://wap.app.example/Apps/vipintro.html", "会员说明");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Maps spending onto 0 to 100 in three bands of 33 points, linear inside each band. With 300,
     * 600 and 2000, amount 150 gives 16.5, shown as 16, and amount 450 gives (150/300)*33+33 =
     * 49.5, shown as 49. Amount 0 with a zero first threshold gives NaN, which the int cast turns
     * into 0.
     */
    public void updateProgress(double amount) {

        if (amount <= level1Threshold) {
            progressValue = (amount / level1Threshold) * 33;
            progressBar.setProgress((int) progressValue);
        } else if (amount <= level2Threshold) {
            progressValue = ((amount - level1Threshold) / (level2Threshold - level1Threshold)) * 33 + 33;
            progressBar.setProgress((int) progressValue);
        } else if (amount < level3Threshold) {
            progressValue = ((amount - level2Threshold) / (level3Threshold - level2Threshold)) * 33 + 66;
            progressBar.setProgress((int) progressValue);
        } else {
            progressBar.setProgress(100);
        }
    }

    /**
     * 请求会员信息
     */
    public void loadMemberInfo() {
        WaitingDialog.show(this);
        ApiClient.getInstance().getUserVipInfo(new MemberInfoCallback(this));
    }

    /**
     * Content is read as text and parsed twice, by Gson into MineMemberEntity and by
     * parseConditions for the thresholds. Only JSONException is caught, so a Gson or number error
     * reaches the caller.
     */
    public void parseMemberData(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            Gson gson = new Gson();
            memberEntity = gson.fromJson(jsonObj.getString("Content"), MineMemberEntity.class);

            // Must run before updateProgress below, or the bar is measured against the defaults or
            // older thresholds.
            parseConditions(jsonObj.getString("Content"));

            vipLevel = memberEntity.getVip();

            // Writes the level onto the saved user so other readers of UserSession see it.
            User user = UserSession.getInstance().loadUser();
            user.setIsVip(vipLevel);
            UserSession.getInstance().saveUser(user);
            updateProgress(memberEntity.getAmount());
            memberEntity.getDiscount();

            // Levels 1 and 2 show how much more to spend, and level 0 and level 3 hide that line.
            // Example: level 1 with RemainingAmount 12.5 shows 12.50 through the 0.00 format.
            if (vipLevel != 3) {
                if (vipLevel > 0) {
                    // 再消费
                    double remainingAmount = memberEntity.getRemainingAmount();
                    DecimalFormat df = new DecimalFormat("0.00");

                    remainingAmountTv.setText("再消费" + df.format(remainingAmount) + "元成为下一级会员");
                    remainingAmountTv.setVisibility(View.VISIBLE);
                } else {
                    remainingAmountTv.setVisibility(View.GONE);
                }

            } else {
                // 已是VIP3
                remainingAmountTv.setVisibility(View.GONE);
            }

            // Level 0 keeps the no-VIP block and puts the remaining amount into it, coloured
            // through Html.fromHtml; levels 1 to 3 hide that block and show the matching badge.
            if (vipLevel == 0) {
                // 提示再消费多少元成为白银会员
                double remainingAmount = memberEntity.getRemainingAmount();
                DecimalFormat df = new DecimalFormat("0.00");
                marginVipContentTv.setText(Html.fromHtml("再消费<font color='#ed5085'>"
                        + df.format(remainingAmount) + "</font>元成为白银会员"));

            } else if (vipLevel == 1) {
                noVipLayout.setVisibility(View.GONE);
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(R.drawable.member_vip1);
            } else if (vipLevel == 2) {
                noVipLayout.setVisibility(View.GONE);
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(R.drawable.member_vip2);
            } else if (vipLevel == 3) {
                noVipLayout.setVisibility(View.GONE);
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(R.drawable.member_vip3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分析Conditions数据
     */
    public void parseConditions(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray conditionsArray = jsonObj.getJSONArray("Conditions");

            // With fewer than three entries getString throws JSONException after the earlier
            // thresholds are set, leaving a mix of new and old values. An entry with no comma
            // makes indexOf return -1, and the subSequence exception that follows is not caught.
            String level1 = conditionsArray.getString(0);
            level1Threshold = Double.valueOf(level1.subSequence(1,
                    level1.indexOf(",")).toString());

            String level2 = conditionsArray.getString(1);
            level2Threshold = Double.valueOf(level2.subSequence(1,
                    level2.indexOf(",")).toString());

            String level3 = conditionsArray.getString(2);
            level3Threshold = Double.valueOf(level3.subSequence(1,
                    level3.indexOf(",")).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
