/*
 * Shows one topic's video together with its body, ads and paged reviews. onCreate wires the views,
 * puts the video header at the top of the review list, builds a VideoPlayerController and, if the
 * network is up, requests the topic detail. When the response arrives, bindTopicData fills the
 * header, takes the first image and video attachments, sets up the ad banners and requests review
 * page 1. Play clicks either open the bean challenge dialog or go to togglePlayback. Full-screen
 * mode swaps the video between a 230dp strip and the whole screen, hiding or restoring the other
 * views. Static flags such as sourceLoaded are shared by every instance in the process.
 */
package com.rentenia.xingzhizhul.topic;

import app.util.AppInstallChecker;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.utils.JsonUtil;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.topic.comment_weight.CommentBottomView;
import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.rentenia.xingzhizhul.topic.review.TopicReplyAdapter;
import com.rentenia.xingzhizhul.topic.share.WxShareLayout;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.PointsDialogs;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import app.image.ImageDisplay;
import app.util.ImageLoader;
import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 话题中视频完整播放页面
 */
public class TopicVideoDetailActivity extends BaseActivity implements View.OnClickListener, ReceiverFront.ConnectivityListener {

    /**
     * Holds this activity; set in onCreate and used to build the inflater for the goods view.
     */
    TopicVideoDetailActivity activity;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    private TextView backTextView;
    private TextView titleTextView;
    private TextView reportTextView;

    private CircleImageView avatarImageView;
    private TextView nickTextView;
    private TextView timeTextView;

    private TextView contentTextView;

    private LinearLayout bodyLayout;

    private TextView reviewsTextView;

    private TextView reviewHeadTextView;

    private LinearLayout userOtherContentLayout;
    private View parentLayoutView;
    private View extraView;
    /**
     * Read from the launch extras in onCreate and passed to the comment box, the share layout and
     * every API request. setTopicId changes only this field; views set up in onCreate keep the id
     * they were given.
     */
    int topicId;
    String topicTitle;

    private SurfaceView surfaceView;//视频窗口
    private LinearLayout loadingLayout;//加载布局
    private FrameLayout liveRoomFrame;
    private ProgressBar progressBar;
    private ImageView videoPlayImageView;//播放视频按钮
    private SeekBar seekBar;//拖拽条
    private LinearLayout seekLayout;//拖拽条父布局
    RelativeLayout videoContainer;
    private LinearLayout videoLayout;//播放+拖拽
    private RelativeLayout headerLayout;//手机正常播放时的布局,主要是头部布局
    private Configuration configuration;
    private ImageView playImageView;//播放与暂停的图标
    private ImageView fullScreenImageView;//全屏按钮
    ImageView startFeeVideoImageView;
    ImageView startFeeVideoCloseImageView;
    private RankView rankView;//分数,等级, 记录等布局
    private TopicDetailBodyView bodyView;//标题,摘要,问题与回答条目,点赞与评论数
    // 评论列表
    ListView reviewsListView;
    TopicReplyAdapter reviewsAdapter;
    CommentBottomView commentBottomView = null;//评论框
    // 评论头,包含视频窗口
    private View headView;
    // 阅读
    private TextView readCountTextView;
    // 视频链接
    String videoUrl = "";
    // 空布局
    private LinearLayout emptyLayout;
    // 启动时传入的分类id
    private int originId = -1;
    // 刷新控件
    PullToRefreshView pullToRefreshView;
    /**
     * Kept as a field so the same instance can be attached again after full screen sets the header
     * listener to null.
     */
    private PullToRefreshView.OnHeaderRefreshListener refreshListener = new RefreshListener(this);
    WxShareLayout shareLayout = null;

    // 广告
    ImageView gameImageView;
    TextView likeTextView;
    /**
     * Posted on App.mainHandler 6000 ms after playback starts. It is removed before each repost
     * and on pause, so at most one run is pending from togglePlayback.
     */
    public Runnable hideControlsRunnable = new HideViewRunnable(this);
    public Configuration currentConfig;
    PowerManager.WakeLock wakeLock;
    // 视频播放器
    public VideoPlayerController videoPlayer;
    // 正在请求话题详情
    boolean isRequesting = false;
    /**
     * Bean balance from the detail response; passed to the challenge dialog together with
     * playRequiredBeans.
     */
    int beans;
    // 播放所需金币
    int playRequiredBeans;
    /**
     * From "IsPlayed". A value below 1 sends both play buttons to the challenge dialog instead of
     * the player.
     */
    int isPlayed;
    int extraValue;
    boolean favorited = false;
    private int listPosition;
    /**
     * Set from the first Image attachment and handed to each new VideoPlayerController. Being
     * static, it outlives this instance.
     */
    public static String imageUrl = "";
    /**
     * Static, so it is shared across instances. When false, togglePlayback loads videoUrl with
     * playUrl and sets it to true; when true, it resumes with startPlayback.
     */
    public static boolean sourceLoaded = false;
    public static boolean globalFlag = false;
    public static boolean sharedFlag = false;
    public static boolean surfaceActive = false;
    /**
     * Posted 100 ms after the VideoAD1 list is parsed so the banner starts cycling through
     * adEntities.
     */
    Runnable adScrollRunnable = new BannerSwitchRunnable(this);
    /**
     * One entry per VideoAD1 item, holding its title, picture, link and package name.
     */
    List<TopicCatsEntity> adEntities;
    TranslateAnimation translateAnimation;
    boolean isVisible = true;
    // 回复列表
    List<TopicDeatilReplyEntity> replies = null;
    /**
     * Installed-package list, filled once in onResume when still null and passed to
     * AppInstallChecker by hasPermission.
     */
    public List<String> cachedList;
    /**
     * Paging state for reviews; resetReviews sets it back to page 1 and offset 0.
     */
    int pageNumber = 1;
    int offset = 0;
    int userId = 0;
    boolean stateFlag = false;
    /**
     * loadReviews sends a request only while this is false and sets it true. resetReviews clears
     * it; onRefresh does not, so its reload goes out only once the flag has been cleared.
     */
    boolean reviewsRequested = false;
    private int reviewCount = 0;
    private boolean viewFlag = false;
    boolean playRequested = false;
    int likeCount = 0;
    /**
     * False in full screen and true again after resetReviews.
     */
    boolean refreshEnabled = true;
    boolean hasReplied = false;
    boolean reviewsLoaded = false;
    int sequence = 0;

    /**
     * Static package-level bridge so other classes in this package can reach the private
     * bindTopicData with a response string.
     */
    static void bindTopicData(TopicVideoDetailActivity activity, String response) {
        activity.bindTopicData(response);
    }

    /**
     * @param context  Activity上下文
     * @param topicId  话题id
     */
    public static void launch(Context context, int topicId) {
        // Starts this screen for a topic; onCreate reads the id back from the extras bundle.
        Intent intent = new Intent(context, TopicVideoDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("", topicId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * @param context  Activity上下文
     * @param topicId    话题id
     * @param categoryId 分类id
     */
    public static void launchWithIds(Context context, int topicId, int categoryId) {
        // Also passes a category; onCreate keeps it as originId, and bindTopicData shows the
        // category label only when the topic's category differs from it.
        Intent intent = new Intent(context, TopicVideoDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("", topicId);
        extras.putInt("", categoryId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onConnectivityChanged(boolean state) {
        if (state) {
            emptyLayout.setVisibility(View.GONE);
            if (findViewById(R.id.v_rela).getVisibility() == View.GONE) {
                WaitingDialog.show(TopicVideoDetailActivity.this);
                initNetworkLayout();
            }
        } else {
            if (findViewById(R.id.v_rela).getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Analytics event for opening the screen; each StatService call below also logs one event.
        App.logEvent(this, "3009");
        // 接受参数：话题ID
        Bundle extras = getIntent().getExtras();
        topicId = extras.getInt("");
        currentConfig = getResources().getConfiguration();
        // The preference key joins "topic" with the id, e.g. topic 42 reads "topic42". topicId
        // must therefore be read before this line.
        favorited = SettingsPrefs.getBoolean2("topic" + topicId);
        setContentView(R.layout.topic_video_detail);
        originId = extras.getInt("", -1);
        StatService.onEvent(TopicVideoDetailActivity.this, "3025", "pass", 1);
        StatService.onEvent(this, "3025", "eventLabel", 1);
        // Registers for connectivity callbacks under a name. onDestroy unregisters with the same
        // string, so the two must stay identical.
        ReceiverFront.register("topicvVideoDateil", this);
        //空布局
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLL);

        //评论
        commentBottomView = (CommentBottomView) findViewById(R.id.commentBoottonView);
        LinearLayout llParent = (LinearLayout) findViewById(R.id.llParent);
        commentBottomView.setup(topicId, new VideoCommentListener(this), llParent);

        // The header holds the video, ranks, share row and body. It is inflated without a parent
        // and later attached to the list as a header.
        headView = LayoutInflater.from(this).inflate(R.layout.topic_video_detail_head, null);
        rankView = (RankView) headView.findViewById(R.id.level);//等级


        startFeeVideoImageView = (ImageView) headView.findViewById(R.id.startfeevideoIv);
        startFeeVideoCloseImageView = (ImageView) headView.findViewById(R.id.startfeevideoCloseIv);
        startFeeVideoCloseImageView.setOnClickListener(new HideAdButtonsClickListener(this));
        startFeeVideoImageView.setOnClickListener(new StopBannerClickListener(this));

        bodyView = (TopicDetailBodyView) headView.findViewById(R.id.bodyView);
        reviewsListView = (ListView) findViewById(R.id.reviewsListView);
        reviewsAdapter = new TopicReplyAdapter(this);
        // The header is added before setAdapter, which is the order older ListView versions
        // require.
        reviewsListView.addHeaderView(headView);
        reviewsListView.setAdapter(reviewsAdapter);
        readCountTextView = (TextView) headView.findViewById(R.id.topic_readCount_Tv);

        shareLayout = (WxShareLayout) headView.findViewById(R.id.wxShare);
        shareLayout.setVideoTopicId(topicId);

        reviewsListView.setOnScrollListener(new DetailScrollListener(this));

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull);
        // The footer pull loads more reviews and the header pull refreshes. The header listener is
        // swapped in and out by the full-screen code.
        pullToRefreshView.setOnFooterRefreshListener(new DetailLoadMoreListener(this));
        pullToRefreshView.setOnHeaderRefreshListener(refreshListener);
        //保持亮屏状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final PowerManager powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // Hidden until the detail is bound; onConnectivityChanged relies on this state.
        findViewById(R.id.v_rela).setVisibility(View.GONE);
        gameImageView = (ImageView) headView.findViewById(R.id.gameIv);
        // playImageView
        playImageView = (ImageView) headView.findViewById(R.id.play);

        headView.findViewById(R.id.p_play).setOnClickListener(this);
        videoContainer = (RelativeLayout) headView.findViewById(R.id.re_late);
        fullScreenImageView = (ImageView) headView.findViewById(R.id.full_screen);
        headView.findViewById(R.id.p_stop).setOnClickListener(this);
        headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
        seekLayout = (LinearLayout) headView.findViewById(R.id._seek);
        configuration = getResources().getConfiguration();
        surfaceView = (SurfaceView) headView.findViewById(R.id.surface);
        loadingLayout = (LinearLayout) headView.findViewById(R.id.li_load);
        videoLayout = (LinearLayout) headView.findViewById(R.id.liner_video);
        likeTextView = (TextView) findViewById(R.id.topic_detail_textView_like);
        seekBar = (SeekBar) headView.findViewById(R.id.skbProgress);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        // Seeking stays disabled until togglePlayback runs for the first time.
        seekBar.setEnabled(false);
        liveRoomFrame = (FrameLayout) headView.findViewById(R.id.liveroom_live);
        videoPlayImageView = (ImageView) headView.findViewById(R.id.v_play);
        videoPlayImageView.setOnClickListener(this);
        progressBar = (ProgressBar) headView.findViewById(R.id.v_progressBar);
        // Color 0 is fully transparent, so the container's background image shows behind the
        // surface.
        surfaceView.setBackgroundColor(0);
        surfaceView.setOnTouchListener(new DetailTouchListener(this));
        //视频播放器
        videoPlayer = new VideoPlayerController(surfaceView, seekBar, this, loadingLayout,
                videoPlayImageView, videoContainer, progressBar, playImageView, imageUrl);
        inflater = LayoutInflater.from(activity);
        parentLayoutView = headView.findViewById(R.id.llParent);
        reportTextView = (TextView) findViewById(R.id.topic_detail_textView_report);
        backTextView = (TextView) findViewById(R.id.topic_detail_textView_back);
        titleTextView = (TextView) headView.findViewById(R.id.topic_detail_textView_title);
        avatarImageView = (CircleImageView) headView.findViewById(R.id.topic_detail_imageView_avatar);
        nickTextView = (TextView) headView.findViewById(R.id.topic_detail_textView_nick);
        timeTextView = (TextView) headView.findViewById(R.id.topic_detail_textView_time);
        contentTextView = (TextView) headView.findViewById(R.id.topic_detail_textView_content);
        bodyLayout = (LinearLayout) headView.findViewById(R.id.topic_detail_linearLayout_body);
        reviewsTextView = (TextView) headView.findViewById(R.id.topic_detail_textView_reviews);
        reviewHeadTextView = (TextView) headView.findViewById(R.id.topic_detail_textView_review_head);
        avatarImageView.setOnClickListener(new HomePageClickListener(this));

        reviewsListView.setOnItemClickListener(new ReplyItemClickListener(this));

        userOtherContentLayout = (LinearLayout) findViewById(R.id.userOtherContentLL);

        reportTextView.setOnClickListener(new ReportClickListener(this));

        backTextView.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.topic_list_imageView_go_top).setOnClickListener(new ScrollTopClickListener(this));

        // 网络出现问题
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            WaitingDialog.show(TopicVideoDetailActivity.this);
            initNetworkLayout();
        }

        reviewsListView.setOnTouchListener(new VideoTouchListener(this));
    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        // Both play buttons follow the same rule. An empty videoUrl (detail not loaded, or no
        // Video attachment) does nothing. isPlayed below 1 opens the challenge dialog with the
        // bean values. Otherwise playRequested is set and playback toggles. They differ only in
        // callback class and analytics events.
        switch (v.getId()) {
            case R.id.v_play:
                StatService.onEvent(this, "3027", "pass", 1);
                StatService.onEvent(this, "3027", "eventLabel", 1);
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                if (isPlayed < 1) {
                    PointsDialogs.showChallengeDialog(TopicVideoDetailActivity.this, topicId, beans, playRequiredBeans, new ReloadCallback(this));
                } else {
                    playRequested = true;
                    togglePlayback();
                }
                break;
            case R.id.p_play:
                //界面视频View点击播放
                App.logEvent(this, "3010");
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                if (isPlayed < 1) {
                    PointsDialogs.showChallengeDialog(TopicVideoDetailActivity.this, topicId, beans, playRequiredBeans, new ReloadListener(this));
                } else {
                    playRequested = true;
                    togglePlayback();
                    StatService.onEvent(this, "3026", "pass", 1);
                    StatService.onEvent(this, "3026", "eventLabel", 1);
                }
                break;
            case R.id.p_stop:
                // 切换全屏
                toggleFullScreen();
                StatService.onEvent(this, "3028", "pass", 1);
                StatService.onEvent(this, "3028", "eventLabel", 1);
                break;
        }

    }

    /**
     * Takes one of three paths. If the player is playing, it pauses, shows the overlay play button
     * and drops the pending hide. If the player exists but is paused, it starts it, loading the
     * URL the first time and resuming later, then schedules the controls to hide after 6 s. If
     * there is no player, it rebuilds the controller and posts AdLoadRunnable after 1000 ms. Any
     * exception is printed and swallowed.
     */
    final void togglePlayback() {
        try {
            seekBar.setEnabled(true);
            if (videoPlayer != null && videoPlayer.player != null) {
                if (videoPlayer.player.isPlaying()) {
                    videoContainer.setVisibility(View.VISIBLE);
                    videoPlayImageView.setVisibility(View.VISIBLE);
                    if (progressBar != null) {
                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                    }
                    setPlayIcon(R.drawable.video_play);
                    App.mainHandler.removeCallbacks(hideControlsRunnable);
                    videoPlayer.pausePlayback();
                    // The tag is set only when VideoAD2 supplied a non-empty Url, so the pause ad
                    // appears only for a linked ad.
                    if (!TextUtils.isEmpty((String) startFeeVideoImageView.getTag())) {
                        startFeeVideoImageView.setVisibility(View.VISIBLE);
                        startFeeVideoCloseImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    startFeeVideoImageView.setVisibility(View.GONE);
                    startFeeVideoCloseImageView.setVisibility(View.GONE);
                    setPlayIcon(R.drawable.video_pause);
                    videoPlayImageView.setVisibility(View.GONE);
                    // First play of this process: the progress bar shows while playUrl prepares
                    // the source, and the flag makes later calls resume instead.
                    if (!sourceLoaded) {
                        progressBar.setVisibility(View.VISIBLE);
                        videoPlayer.playUrl(videoUrl);
                        sourceLoaded = true;
                    } else {
                        // Before resuming, the container background is replaced with the touming
                        // drawable in place of the topic image.
                        videoContainer.setBackgroundResource(R.drawable.touming);
                        videoPlayer.startPlayback();
                    }
                    App.mainHandler.removeCallbacks(hideControlsRunnable);
                    App.mainHandler.postDelayed(hideControlsRunnable, 6000);
                }
            } else {
                videoPlayImageView.setVisibility(View.GONE);
                setPlayIcon(R.drawable.video_pause);
                videoPlayer = null;
                videoPlayer = new VideoPlayerController(surfaceView, seekBar, this, loadingLayout,
                        videoPlayImageView, videoContainer, progressBar, playImageView, imageUrl);
                new Handler().postDelayed(new AdLoadRunnable(this), 1000);
                startFeeVideoImageView.setVisibility(View.GONE);
                startFeeVideoCloseImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the toggle icon; togglePlayback passes video_play when pausing and video_pause when
     * starting.
     */
    public void setPlayIcon(int id) {
        playImageView.setImageResource(id);
    }

    /**
     * setCompoundDrawables does not size the drawable, so bounds are set to its minimum size
     * first; otherwise it would not be drawn.
     */
    private void setDrawableEnd(TextView tv, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 点击全屏后的操作:方向由横屏-竖屏,线,图标, 不同之处
     */
    private void toggleFullScreen() {
        // Landscape to portrait: the surface and container return to full width by 230dp, the seek
        // row gets 60dp with a 10dp top margin, reviews reload, and the header, body, comment box
        // and pull-to-refresh listener come back.
        if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 当前横屏时，切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 根据屏幕的分辨率和位置 设置surfaceview
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // 设置surfaceView的高宽
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.height = SettingsPrefs.dpToPx(230);
            lp.width = screenWidth;
            surfaceView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp2 = videoContainer.getLayoutParams();
            lp2.height = SettingsPrefs.dpToPx(230);
            lp2.width = screenWidth;
            videoContainer.setLayoutParams(lp2);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) seekLayout.getLayoutParams();
            lp3.height = SettingsPrefs.dpToPx(60);
            lp3.width = screenWidth;
            lp3.bottomMargin = 0;
            lp3.topMargin = SettingsPrefs.dpToPx(10);
            // Full screen cleared the reply list, so page 1 is fetched again.
            resetReviews();
            seekLayout.setLayoutParams(lp3);
            videoLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            fullScreenImageView.setImageResource(R.drawable.video_full);
            bodyLayout.setVisibility(View.VISIBLE);
            commentBottomView.setVisibility(View.VISIBLE);
            pullToRefreshView.setOnHeaderRefreshListener(refreshListener);
        } else if (currentConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 当前竖屏时，切换为横屏
            // 调整方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 根据屏幕的分辨率和位置 修改surfaceview
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // 设置surfaceView的高宽，一般为全屏
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.height = screenHeight;
            lp.width = screenWidth;
            surfaceView.setLayoutParams(lp);
            // Fixes the surface buffer to the screen size as well as the view size.
            surfaceView.getHolder().setFixedSize(screenWidth, screenHeight);
            ViewGroup.LayoutParams lp2 = videoContainer.getLayoutParams();
            lp2.height = screenHeight;
            lp2.width = screenWidth;
            videoContainer.setLayoutParams(lp2);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) seekLayout.getLayoutParams();
            lp3.height = SettingsPrefs.dpToPx(60);
            lp3.topMargin = SettingsPrefs.dpToPx(10);
            lp3.width = screenWidth;
            reviewsAdapter.clearReplies();
            refreshEnabled = false;
            pullToRefreshView.headerView.setVisibility(View.GONE);
            seekLayout.setLayoutParams(lp3);
            headerLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            fullScreenImageView.setImageResource(R.drawable.video_small);
            bodyLayout.setVisibility(View.GONE);
            commentBottomView.setVisibility(View.GONE);
            // A null listener stops header pulls from refreshing while in full screen.
            pullToRefreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 预先测量视图大小
    private void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    public void setTopicId(int id) {
        topicId = id;
    }

    public void setListPosition(int position) {
        listPosition = position;
    }

    public void initNetworkLayout() {
        requestDetail(false);
    }

    private void requestDetail(boolean flag) {
        // While a detail request is in flight, a second call only ends the header refresh
        // animation and returns, so requests never overlap.
        if (isRequesting) {
            pullToRefreshView.onHeaderRefreshComplete();
            return;
        }
        isRequesting = true;
        // The response is handled by VideoDetailCallBack.
        ApiClient.getInstance().getTopicInfo(topicId, 8, new VideoDetailCallBack(this));
    }

    /**
     * Gson reads the response into a SimpleEntity, and its msg becomes a JsonMap from which each
     * field is read. A null response or null entity leaves the screen unchanged.
     */
    private void bindTopicData(String response) {

        if (response != null) {
            Log.d("", "" + response.toString());
            //主题总内容
            SimpleEntity simpleEntity = (new Gson()).fromJson(response.toString(), SimpleEntity.class);
            if (simpleEntity != null) {
                JsonUtil.JsonMap entity = (JsonUtil.JsonMap) JsonUtil.toMap(simpleEntity.getMsg());

                rankView.bind(entity.getAsInt("Gender"), entity.getAsInt(""), entity.getAsString(""));
                reviewCount = entity.getAsInt("Reviews");
                likeCount = entity.getAsInt("Likes");
                userId = entity.getAsInt("UserID");
                reviewsAdapter.setSelfUserId(userId);
                topicTitle = entity.getAsString("Title");
                avatarImageView.setImageResource(R.drawable.default_avatar);
                //内容标题
                titleTextView.setText(entity.getAsString("Title"));
                // If any getAsInt here throws, the error is printed. Fields assigned before it
                // keep their new values and the rest keep earlier ones. At start those are 0, so
                // isPlayed below 1 sends play clicks to the challenge dialog.
                try {
                    beans = entity.getAsInt("Beans");
                    playRequiredBeans = entity.getAsInt("PlayRequiredBeans");
                    isPlayed = entity.getAsInt("IsPlayed");
                    extraValue = entity.getAsInt("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                titleTextView.getPaint().setFakeBoldText(true);
                shareLayout.setTitle(entity.getAsString("Title"));
                readCountTextView.setText(String.valueOf(entity.getAsInt("Views")));
                //图标
                ImageDisplay.displayImage(avatarImageView, entity.getAsString("headImgURL") + "");
                //昵称,时间
                nickTextView.setText(entity.getAsString("UserName"));
                timeTextView.setText(entity.getAsString("Created"));
                //内容摘要
                contentTextView.setText(entity.getAsString("Content"));
                // The review header shows the count followed by ")"; onRefresh updates it the same
                // way.
                reviewHeadTextView.setText("" + reviewCount + ")");
                // 显示分类
                int categoryId = entity.getAsInt("");
                // 0 means no category. originId is -1 when none was passed at launch, so any
                // non-zero category is then shown.
                if (categoryId != 0 && categoryId != originId) {
                    shareLayout.showCategory(categoryId, entity.getAsString(""));
                }
                //Attachs
                List<JsonUtil.JsonMap> attachs = (List<JsonUtil.JsonMap>) entity.get("Attachs");
                // 内容里面的图片
                for (JsonUtil.JsonMap attjsonObject : attachs) {
                    String sss = attjsonObject.getAsString("AttachType");
                    if (sss.equals("Image")) {
                        imageUrl = attjsonObject.getAsString("URL");
                        shareLayout.setImageUrl(imageUrl);
                        ImageLoader.setViewBackground(videoContainer, imageUrl);
                        break;
                    }
                }
                // 获取视频链接和时长
                for (JsonUtil.JsonMap attjsonObject : attachs) {
                    String sss = attjsonObject.getAsString("AttachType");
                    if (sss.equals("Video")) {
                        videoUrl = attjsonObject.getAsString("URL");
                        //视频播放信息,时间长短
                        reviewsTextView.setText(attjsonObject.getAsString("VideoTime"));
                        break;
                    }
                }
                // Revealing v_rela also marks the detail as loaded for onConnectivityChanged. The
                // waiting dialog closes before reviews are requested.
                findViewById(R.id.v_rela).setVisibility(View.VISIBLE);
                WaitingDialog.dismiss();
                loadReviews(1);
                likeTextView.setText(String.valueOf(likeCount));
                /**===========处理内容1和2============*/
                bodyView.bindData(entity);
                /**===========处理问题与回答============*/
                if (entity.containsKey("ItemsList")) {
                    List<Map<String, Object>> itemLists = (List<Map<String, Object>>) entity.get("ItemsList");
                    // The body is rebuilt only when the list is non-empty, which is also what
                    // addGoodsView's get(0) needs.
                    if (itemLists.size() > 0) {
                        bodyLayout.removeAllViews();
                        addGoodsView(itemLists);
                    }
                }

                if (entity.containsKey("VideoAD1")) {
                    List<Map<String, Object>> videoAD1 = (List<Map<String, Object>>) entity.get("VideoAD1");
                    if (videoAD1.size() > 0) {
                        // The banner height is a seventh of the screen width, e.g. 1080 px wide
                        // gives 154 px.
                        gameImageView.getLayoutParams().height = SettingsPrefs.getScreenWidth() / 7;
                        gameImageView.setVisibility(View.VISIBLE);
                        adEntities = new ArrayList<TopicCatsEntity>();
                        for (Map<String, Object> adEntity : videoAD1) {
                            TopicCatsEntity catsEntity = new TopicCatsEntity();
                            catsEntity.setTitle((String) adEntity.get("Title"));
                            catsEntity.setPic((String) adEntity.get(""));
                            catsEntity.setUrl((String) adEntity.get("Url"));
                            catsEntity.setPacketName((String) adEntity.get("PacketName"));
                            adEntities.add(catsEntity);
                        }
                        //动画
                        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.translate_item);
                        // The translate animation is loaded once here with a 700 ms duration for
                        // the banner.
                        translateAnimation.setDuration(700);
                        // 广告点击
                        gameImageView.setOnClickListener(new AdClickListener(this));
                        App.getInstance().mainHandler.postDelayed(adScrollRunnable, 100);
                    }
                }

                if (entity.containsKey("VideoAD2")) {
                    List<Map<String, Object>> videoAD2 = (List<Map<String, Object>>) entity.get("VideoAD2");
                    if (videoAD2.size() > 0) {
                        // Only the first VideoAD2 entry is used. Its picture loads into the pause
                        // ad button, and its link is stored as the tag that togglePlayback checks.
                        Map<String, Object> map = videoAD2.get(0);
                        TopicCatsEntity catsEntity = new TopicCatsEntity();
                        catsEntity.setPic((String) map.get(""));
                        catsEntity.setUrl((String) map.get("Url"));
                        //直接加载图片
                        ImageDisplay.displayImage(startFeeVideoImageView, catsEntity.getPic());
                        if (!TextUtils.isEmpty(catsEntity.getUrl())) {
                            startFeeVideoImageView.setTag(catsEntity.getUrl());
                        }
                    }
                }
            }
        }

    }

    /**
     * Checks whether a package is installed using the list cached in onResume.
     */
    public boolean hasPermission(String packageName) {
        return AppInstallChecker.isInstalled(this, packageName, cachedList);
    }


    /**
     * 用回答列表的第一条添加商品view
     */
    private void addGoodsView(List<Map<String, Object>> goodsList) {
        // Inflates one goods item and binds only the first map of the list through the named view
        // mapping.
        View cv = inflater.inflate(R.layout.topic_detail_goods_item, null);
        bodyLayout.addView(cv);
        ViewBinder.bind(cv, goodsList.get(0), 0, "topic_detail_goods_item_view_mapping",
                new GoodsBinder(this));
    }

    final void loadReviews(int pageNum) {
        // At most one review request is sent until reviewsRequested is cleared. pageNum goes to
        // the callback so it knows which page it received.
        if (!reviewsRequested) {
            reviewsRequested = true;
            ApiClient.getInstance().getTopicReviewsList(topicId, pageNum, new VideoReplyCallBack(this, pageNum));
        }
    }

    @Override
    public void onRefresh() {
        hasReplied = true;
        reviewCount += 1;
        reviewHeadTextView.setText("" + reviewCount + ")");
        reviewsTextView.setText(String.valueOf(reviewCount));
        reviewsAdapter.clearReplies();
        loadReviews(1);
    }

    /**
     * Restores the pull header and clears the request gate before loading, so this page-1 request
     * always goes out.
     */
    public void resetReviews() {
        pullToRefreshView.headerView.setVisibility(View.VISIBLE);
        refreshEnabled = true;
        reviewsRequested = false;
        pageNumber = 1;
        offset = 0;
        reviewsAdapter.clearReplies();
        loadReviews(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from a started activity triggers the reply refresh.
        if (resultCode == 1) {
            onRefresh();
        }
    }

    /**
     * Portrait layout used by the back key. It applies the same sizes and visibility as the
     * landscape branch of toggleFullScreen, without checking orientation.
     */
    public void applyPortraitLayout() {
        resetReviews();
        videoLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        fullScreenImageView.setImageResource(R.drawable.video_full);
        bodyLayout.setVisibility(View.VISIBLE);
        commentBottomView.setVisibility(View.VISIBLE);
        pullToRefreshView.setOnHeaderRefreshListener(refreshListener);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 设置surfaceView的高宽
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.height = SettingsPrefs.dpToPx(230);
        lp.width = screenWidth;
        surfaceView.setLayoutParams(lp);
        ViewGroup.LayoutParams lp2 = videoContainer.getLayoutParams();
        lp2.height = SettingsPrefs.dpToPx(230);
        lp2.width = screenWidth;
        videoContainer.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) seekLayout.getLayoutParams();
        lp3.height = SettingsPrefs.dpToPx(60);
        lp3.width = screenWidth;
        lp3.bottomMargin = 0;
        lp3.topMargin = SettingsPrefs.dpToPx(10);
        seekLayout.setLayoutParams(lp3);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoContainer.setVisibility(View.VISIBLE);
        //保持亮屏
        wakeLock.acquire();

        if (cachedList == null) {
            cachedList = AppInstallChecker.getInstalledPackages(this);
        }
    }

    @Override
    protected void onPause() {
        // The wake lock's release throws if the lock is not held; the empty catch keeps that from
        // crashing the pause.
        super.onPause();
        try {
            //释放wakeLock
            wakeLock.release();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same name used in onCreate, before the base teardown.
        ReceiverFront.unregister("topicvVideoDateil");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        //返回键,KeyEvent.ACTION_DOWN 消息类型, KeyEvent.KEYCODE_BACK 按键的类型
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //点击返回按钮,横屏时恢复竖屏,否则关闭评论面板或者关闭话题详情
            if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyPortraitLayout();
            } else {
                if (!commentBottomView.closePanels()) {
                    finish();
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Converts seek bar progress into a playback position and seeks only when the drag ends.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progess, boolean arg2) {
            try {
                // Target position in ms = duration × progress / max, e.g. 120000 × 50 / 100 =
                // 60000. This runs on every progress change, user-driven or not. A null player
                // only prints the error.
                seekPosition = videoPlayer.player.getDuration() * progess / seekBar.getMax();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Seeks once, on release, to the last computed position.
                videoPlayer.player.seekTo(seekPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
