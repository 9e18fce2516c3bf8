/*
 * Shows one paid video's detail as the header row of a review list, with a comment bar below and
 * pay buttons on top. onCreate reads the video id from the launch extras and wires the list,
 * pull-up refresh and listener objects. With a network it shows a waiting dialog and sends the
 * detail and first review-page requests; without one it shows an empty layout and waits for
 * onConnectivityChanged. The flags loadingDetail and loadingReviews stop a second request of
 * either kind from being sent while its flag is set. A dim wake lock is held between onResume and
 * onPause, and the connectivity listener is registered in onCreate and removed in onDestroy under
 * the same key.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.topic.comment_weight.CommentBottomView;
import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.rentenia.xingzhizhul.topic.review.TopicReplyAdapter;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.List;

// 付费视频详情
@SuppressLint("NewApi")
public class FeeVideoDetailActivity extends BaseActivity implements
        ReceiverFront.ConnectivityListener {

    /**
     * Set to this in onCreate and passed where dialogs and adapters need the activity.
     */
    public FeeVideoDetailActivity self;

    // 内容区
    FeeVideoDetailBodyLayout bodyLayout;

    Button chargeBtn1, chargeBtn2;
    RelativeLayout carsLayout;

    int videoId;
    int pageNum = 1;
    int sortMode = 0;
    boolean loadingReviews = false;
    int replyCount = 0;
    boolean hasNewReply = false;
    int lastPage;
    String extraInfo;
    boolean hasMore = true;
    boolean firstLoad = true;
    String tag;

    CommentBottomView commentBottomView = null;
    FeeVideoDetailEntiy detailEntity = null;
    View contentView;
    PowerManager.WakeLock wakeLock;
    PullToRefreshView pullRefreshView;
    /**
     * Built during field initialization, before onCreate runs, and attached to the pull view in
     * onCreate.
     */
    PullToRefreshView.OnFooterRefreshListener refreshListener = new PullRefreshListener(
            this);

    @SuppressWarnings("deprecation")
    private void setFullScreen(boolean isFul) {
        try {
            if (isFul) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView backTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_fee_video_detail);
        App.reportStatEvent(this, "5058");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        self = this;

        ReceiverFront.register("topicDateil", this);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLL);
        commentBottomView = (CommentBottomView) findViewById(R.id.commentBoottonView);

        // The launch intent must carry extras, as start() provides; getInt returns 0 when the id
        // key is absent. The id is read before setup because the comment bar is bound to it.
        videoId = getIntent().getExtras().getInt("id");
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.llParent);
        commentBottomView.setup(videoId, new CommentBottomCallback(this), rootLayout);

        contentView = findViewById(R.id.v_rela);

        bodyLayout = new FeeVideoDetailBodyLayout(this);
        reviewsListView = (ListView) findViewById(R.id.reviewsListView);
        reviewAdapter = new TopicReplyAdapter(self);
        // The video body is added as a list header before setAdapter, the order older ListView
        // versions require.
        reviewsListView.addHeaderView(bodyLayout);
        bodyLayout.setFullScreenListener(new FeeVideoBodyCallback(this));

        pullRefreshView = (PullToRefreshView) this.findViewById(R.id.pull);
        reviewsListView.setAdapter(reviewAdapter);
        reviewsListView.setOnItemClickListener(new ReplyItemClickListener(this));
        backTv = (TextView) findViewById(R.id.topic_detail_textView_back);

        reviewsListView.setOnScrollListener(new CommentScrollListener(this));

        pullRefreshView.setOnFooterRefreshListener(refreshListener);

        backTv.setOnClickListener(new BackClickListener(this));

        findViewById(R.id.topic_list_imageView_go_top).setOnClickListener(new ScrollTopClickListener(this));

        // When offline at launch nothing is requested; onConnectivityChanged starts the same loads
        // once the network returns.
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            WaitingDialog.show(self);
            loadReviews(1);
            loadComments();
        }

        reviewsListView.setOnTouchListener(new TouchCollapseListener(this));
        // Keeps the screen on while the window is visible; the wake lock created below is separate
        // and follows the resume cycle.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        chargeTitleLayout = (LinearLayout) findViewById(R.id.titleChatLL);
        chargeTitleTv = (TextView) findViewById(R.id.titleChatTv);
        vipTitleTv = (TextView) findViewById(R.id.titleChatTv2);

        carsLayout = (RelativeLayout) findViewById(R.id.cars1);
        chargeBtn1 = (Button) findViewById(R.id.chargeTv1);
        chargeBtn2 = (Button) findViewById(R.id.chargeTv2);
        chargeBtn1.setOnClickListener(new PayClickListener2(this));
        chargeBtn2.setOnClickListener(new PayClickListener(this));

        bodyLayout.setPayCallback(new ReloadPayCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // release throws if the lock is not held, so the exception is swallowed.
            wakeLock.release();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Same key as the register call in onCreate.
        ReceiverFront.unregister("topicDateil");
        super.onDestroy();
    }

    public void setVideoId(int value) {
        videoId = value;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            emptyLayout.setVisibility(View.GONE);
            // Reloads only while contentView is GONE; if it is already shown, getting the network
            // back just hides the empty layout.
            if (contentView.getVisibility() == View.GONE) {
                WaitingDialog.show(self);
                loadReviews(1);
                loadComments();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void loadComments() {
        requestComments(false);
    }

    boolean loadingDetail = false;
    int pullCount = 0;
    List<TopicDeatilReplyEntity> replyList = null;

    void requestComments(final boolean isInitial) {
        // Drops the call while an earlier detail request is marked as running; PostDetailCallback
        // receives the result.
        if (!loadingDetail) {
            loadingDetail = true;
            ApiClient.getInstance().getVipTopicInfo(videoId, new PostDetailCallback(this));
        }
    }

    void loadReviews(int pageNum) {
        if (!loadingReviews) {
            loadingReviews = true;
            // The page number goes to the callback so it can match the response to the page
            // requested; this parameter hides the pageNum field, which stays unchanged here.
            ApiClient.getInstance().getTopicReviewsList(videoId, pageNum,
                    new CommentListCallback(this, pageNum));
        }
    }

    @Override
    public void onRefresh() {
        // Adds one to the local reply count and the header figure, clears the shown replies, then
        // reloads page 1; if a review request is still marked as running, loadReviews skips the
        // reload.
        hasNewReply = true;
        replyCount += 1;
        bodyLayout.setReviewCount(replyCount);
        reviewAdapter.clearReplies();
        loadReviews(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only resultCode 1 triggers a refresh; the request code is not checked.
        if (1 == resultCode) {
            onRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed in order: first to close an open comment panel, then to leave
            // fullscreen by clicking the stop control; the default handling runs only when neither
            // applies.
            if (commentBottomView.closePanels()) {
                return true;
            }
            if (bodyLayout.fullScreen) {
                bodyLayout.stopLayout.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    ListView reviewsListView;
    TopicReplyAdapter reviewAdapter;
    private LinearLayout emptyLayout;

    private LinearLayout chargeTitleLayout;
    private TextView chargeTitleTv;
    private TextView vipTitleTv;

    public static void start(Context context, int id) {
        // Stores the id under the key that onCreate reads.
        Intent intent = new Intent(context, FeeVideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void initNetworkLayout() {
        // carsLayout is shown even when detail or user data is missing; in that case the title
        // views keep their current visibility.
        carsLayout.setVisibility(View.VISIBLE);
        if (detailEntity != null && detailEntity.getUser() != null) {
            // VIP days, or failing that any points, get the VIP title; only a user with neither
            // sees the charge prompt. Example: VIPDays 0 and Point 5 shows vipTitleTv.
            if (detailEntity.getUser().getVIPDays() > 0) {
                chargeTitleTv.setVisibility(View.GONE);
                chargeTitleLayout.setVisibility(View.GONE);
                vipTitleTv.setVisibility(View.VISIBLE);
            } else {
                if (detailEntity.getUser().getPoint() > 0) {
                    chargeTitleTv.setVisibility(View.GONE);
                    chargeTitleLayout.setVisibility(View.GONE);
                    vipTitleTv.setVisibility(View.VISIBLE);
                } else {
                    chargeTitleTv.setVisibility(View.VISIBLE);
                    chargeTitleLayout.setVisibility(View.VISIBLE);
                    vipTitleTv.setVisibility(View.GONE);
                }
            }
        }
        // After 5000 ms a HideViewRunnable bound to this activity runs on the main handler.
        App.mainHandler.postDelayed(new HideViewRunnable(this), 5000);
    }

}
