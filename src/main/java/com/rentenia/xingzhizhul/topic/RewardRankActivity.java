/*
 * Shows the reward ranking for one topic and lets the user pay a reward. onCreate wires up the
 * list, its adapter over the shared rankEntities list and the back button. It then shows a waiting
 * dialog and requests the ranking for topicId, with RewardRankCallBack handling the reply. After a
 * payment, onComplete clears the list and requests the ranking again.
 */
package com.rentenia.xingzhizhul.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PayVideoAwardDialog;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 打赏排行列表
 */
public class RewardRankActivity extends BaseActivity implements AbsListView.OnScrollListener, PayDialog.PaymentCallback {
    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, RewardRankActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @ViewInject(id = R.id.rewardrank)
    ListView rankList;

    @ViewInject(id = R.id.rewardRl)
    RelativeLayout rewardLayout;

    @ViewInject(id = R.id.no_reward)
    LinearLayout noRewardLayout;

    @ViewInject(id = R.id.backTv)
    TextView backView;

    ArrayList<RankEntity> rankEntities = new ArrayList<RankEntity>();
    RankAdapter adapter;

    private int topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are first read in initNetworkLayout, after the layout is set
        // here.
        setContentView(R.layout.topic_rewardrank);

        initNetworkLayout();
        loadRanks();
    }

    private void initNetworkLayout() {
        // 0 when the extra is missing; reward then does nothing for a logged-in user.
        topicId = getIntent().getIntExtra("topicId", 0);
        rankList.setOnScrollListener(this);
        adapter = new RankAdapter(this, rankEntities, 1);
        rankList.setAdapter(adapter);
        backView.setOnClickListener(new RewardRankFinishListener(this));
    }

    private void loadRanks() {
        WaitingDialog.show(this);
        ApiClient.getInstance().getTopicTipRanking1(topicId, new RewardRankCallBack(this));
    }

    public void reward(View view) {
        // A user id below 1 counts as not logged in, so the login screen opens instead of the pay
        // dialog.
        if (UserSession.getInstance().loadUser().getUserId() < 1) {
            LoginActivity.launch(this);
        } else {
            if (topicId > 0)
                PayVideoAwardDialog.startAward(this, this, topicId);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The reward bar hides only while a finger drags the list, and it comes back when the list
        // is idle or flinging.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            rewardLayout.setVisibility(View.GONE);
        } else {
            rewardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onComplete() {
        // Old rows are dropped first; loadRanks then shows the waiting dialog again and requests a
        // fresh ranking.
        rankEntities.clear();
        loadRanks();
    }
}
