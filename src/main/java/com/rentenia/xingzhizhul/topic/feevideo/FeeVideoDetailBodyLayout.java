/*
 * Shows a paid-video detail header: it inflates a player area and detail sections, fills them from
 * a bound detail entity, and drives a VideoPlayerController that draws onto a SurfaceView.
 * bindData must run first, because playVideo returns early while no entity is bound. A play tap
 * either starts playback straight away when the content is marked as played, or shows a waiting
 * dialog and asks ApiClient to buy the topic, handing the result to BuyVideoCallback.
 * startPlayback pauses, resumes or loads the stream for the first time, depending on the player
 * state and the static sourceLoaded flag. applyScreenState resizes the surface, overlay, container
 * and seek bar between a 230dp box and full screen, and hides the detail sections in full screen.
 * The static fields are shared by every instance of this layout.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.msg.MyMessageDetailActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PayVideoAwardDialog;
import com.rentenia.xingzhizhul.topic.RewardRankActivity;
import com.rentenia.xingzhizhul.topic.TopicTipRankActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.NestGridView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

import java.util.Arrays;

/**
 * Acts as the click listener for its own clickable children and routes each click by view id in
 * onClick; every id looked up in initViews must exist in the inflated header layout, or wiring its
 * listener throws.
 */
@SuppressLint("NewApi")
public class FeeVideoDetailBodyLayout extends LinearLayout implements android.view.View.OnClickListener {

    /**
     * Shared by all instances: bindData overwrites it, and initViews passes its value at that
     * moment to the controller, so a new layout starts with the cover from the last bind of any
     * instance until startPlayback rebuilds the controller.
     */
    public static String coverUrl = "";
    /**
     * Set to true after the first playUrl call, so later taps resume instead of loading the URL
     * again; nothing in this class sets it back to false, and being static it carries over to
     * other instances.
     */
    public static boolean sourceLoaded = false;
    public static boolean pendingPlayFlag = false;

    private SurfaceView surfaceView;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private ImageView playButton;
    private LinearLayout seekBarLayout;
    private SeekBar seekBar;
    private FrameLayout liveRoomLayout;
    /**
     * Overlay above the surface that holds the cover photo; showControls makes it visible, and
     * resuming clears its background and photo so the video shows through.
     */
    RelativeLayout lateLayout;
    private ImageView playIcon;
    private ImageView videoPhotoView;
    /**
     * Notified by applyScreenState only when the requested state differs from the current one, and
     * before any view is resized.
     */
    interface FullScreenListener
    {
        void onScreenChanged(boolean full);
    }
    private FullScreenListener fullScreenListener;

    private RelativeLayout chatLayout;
    private ImageView chatButton;
    private ImageView chatCloseButton;
    private TextView chatTextView;
    private TextView payTextView;

    private LinearLayout personRankLayout;
    private LinearLayout missRankLayout;



    /**
     * Stays null unless setPayCallback is called, and is passed unchanged to the award dialog when
     * the pay button is tapped.
     */
    private PayDialog.PaymentCallback payCallback = null;

    /**
     * Player controller for the surface; initViews creates it, and startPlayback replaces it
     * whenever it or its player is null. ProgressSeekListener reaches the player through this
     * field.
     */
    public  VideoPlayerController placeholder;
    /**
     * Taken once in initViews; the p_stop branch reads its orientation to decide which way to
     * rotate the activity.
     */
    public Configuration configuration;

    /**
     * Replaced by the content URL in bindData; both play buttons refuse to start while it is
     * empty.
     */
    String videoUrl = "http://video.example/video/ae2ad04f6a9141d2bf0fe1ac87c4e08d.mp4";
    /**
     * Set only in playVideo's already-played branch, and showControls does nothing until it is
     * true.
     */
    boolean videoStarted = false;
    /**
     * Video dimensions from the bound content; while either is zero, applyScreenState uses its
     * fixed fallback sizes instead of fitting the aspect ratio.
     */
    int videoHeight = 0;
    int videoWidth = 0;



    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }
    public void setLikeCount(int count)
    {
        likeTextView.setText(String.valueOf(count));
    }
    /**
     * Uses the same text format as bindData, so later count updates match the initial header.
     */
    public void setReviewCount(int count)
    {
        reviewHeadTextView.setText("新鲜评论数("+count+")");
    }

    /**
     * Every constructor runs initViews, so the view tree and the controller exist however the
     * layout is created.
     */
    public FeeVideoDetailBodyLayout(Context context)
    {
        super(context);
        initViews();
    }

    public FeeVideoDetailBodyLayout(Context context, AttributeSet attrs,
                                    int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }
    public FeeVideoDetailBodyLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private GridView bannerGridView;
    FeeVideoGridAdapter moreVideoAdapter;
    RelativeLayout stopLayout;
    FeeVideoDetailEntiy detailEntity;
    private LayoutInflater inflater;
    private TextView likeTextView, buyerTextView,numberTextView;
    private TextView reviewsTextView;
    private TextView titleTextView;
    private CircleImageView avatarImage;
    private TextView nickTextView;
    private TextView reviewHeadTextView;

    /**
     * Builds the view tree and wires listeners before any data is bound. Fields found here are
     * used without null checks in the rest of the class, so a missing id fails at construction
     * rather than later.
     */
    public void initViews() {

        inflater = LayoutInflater.from(getContext());
        // Inflated against this parent without attaching, then added manually, so the header
        // becomes this layout's only child and the findViewById calls below search inside it.
        View view = inflater.inflate(R.layout.topic_fee_video_detail_head, this, false);
        this.addView(view);

        payTextView = (TextView) findViewById(R.id.payBt);
        personRankLayout = (LinearLayout) findViewById(R.id.LL_PersonList);
        missRankLayout = (LinearLayout) findViewById(R.id.LL_MissList);
        personRankLayout.setOnClickListener(this);
        missRankLayout.setOnClickListener(this);

        likeTextView = (TextView) findViewById(R.id.topic_detail_textView_like);
        reviewsTextView = (TextView) findViewById(R.id.topic_detail_textView_reviews);
        titleTextView = (TextView) findViewById(R.id.topic_detail_textView_title);
        avatarImage = (CircleImageView) findViewById(R.id.topic_detail_imageView_avatar);
        nickTextView = (TextView) findViewById(R.id.topic_detail_textView_nick);
        buyerTextView = (TextView) findViewById(R.id.topic_detail_textView_buyer);
        numberTextView = (TextView) findViewById(R.id.topic_feevideo_detail_numberTv);
        reviewHeadTextView = (TextView) findViewById(R.id.topic_detail_textView_review_head);


        findViewById(R.id.feeDetailRL).setOnClickListener(this);


        chatLayout = (RelativeLayout) findViewById(R.id.chatRl);
        chatButton = (ImageView) findViewById(R.id.chatBt);
        chatCloseButton = (ImageView) findViewById(R.id.chatColseIv);
        chatTextView = (TextView) findViewById(R.id.chatTv);

        chatButton.setOnClickListener(this);
        chatCloseButton.setOnClickListener(this);
        payTextView.setOnClickListener(this);



        // Grid of related videos, filled by bindData; it is hidden when the entity has no related
        // videos.
        bannerGridView = (NestGridView) findViewById(R.id.bannergv);
        moreVideoAdapter = new FeeVideoGridAdapter(getContext(), 1);
        bannerGridView.setAdapter(moreVideoAdapter);



        seekBarLayout = (LinearLayout) findViewById(R.id._seek);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        seekBar = (SeekBar) findViewById(R.id.skbProgress);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        // The seek bar stays disabled until startPlayback enables it, so the user cannot drag it
        // before a player exists.
        seekBar.setEnabled(false);
        liveRoomLayout = (FrameLayout) findViewById(R.id.liveroom_live);
        playButton = (ImageView) findViewById(R.id.v_play);
        progressBar = (ProgressBar) findViewById(R.id.v_progressBar);
        loadingLayout = (LinearLayout) findViewById(R.id.li_load);
        lateLayout = (RelativeLayout) findViewById(R.id.re_late);
        videoPhotoView = (ImageView) lateLayout.findViewById(R.id.videoPhotoIv);
        playIcon = (ImageView) findViewById(R.id.play);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        playButton.setOnClickListener(this);
        stopLayout = (RelativeLayout) findViewById(R.id.p_stop);
        stopLayout.setOnClickListener(this);
        findViewById(R.id.p_play).setOnClickListener(this);

        // Touches on the video container go to a listener that holds this layout.
        liveRoomLayout.setOnTouchListener(new BodyLayoutTouchListener(this));


        // Built before any entity is bound, so it receives whatever cover URL the static field
        // holds at this point, which is empty on the first use.
        placeholder = new VideoPlayerController(surfaceView, seekBar, getContext(), loadingLayout, playButton, lateLayout, progressBar, playIcon, coverUrl, videoPhotoView);
        configuration = getResources().getConfiguration();


    }

    /**
     * Brings back the overlay while video is active. The chat prompt shows only while paused.
     * Removing the pending hide task before posting it again means repeated calls push the 4000 ms
     * hide back instead of stacking several hide runs.
     */
    public void showControls()
    {
        if(videoStarted)
        {
            lateLayout.setVisibility(View.VISIBLE);
            if(!placeholder.isPlaying())
                chatLayout.setVisibility(View.VISIBLE);
            else
                chatLayout.setVisibility(View.GONE);
            App.mainHandler.removeCallbacks(hideControlsTask);
            App.mainHandler.postDelayed(hideControlsTask, 4000);
        }
    }

    public void setPayCallback(PayDialog.PaymentCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Posted on App.mainHandler by showControls and cancelled there before each re-post.
     */
    public Runnable hideControlsTask = new HideHintRunnable(this);


    /**
     * Author id from the bound entity; it stays 0 until bindData runs, so the author-row click
     * below does nothing before then.
     */
    int userId = 0;

    /**
     * Content id given by the caller of bindData; it is used for the purchase, the award dialog,
     * the reward ranking and the play statistic.
     */
    int contentId = 0;
    /**
     * Copies the entity into the views and fields. Any exception inside, for example a null user,
     * is turned into a toast, which leaves the fields assigned before the failure in place. A null
     * entity or null content returns silently, with nothing changed.
     */
    public void bindData(FeeVideoDetailEntiy entity, int contentId) {




        try
        {
            if (entity == null || entity.getContent() == null)
                return;
            // When the author is the signed-in user, the content is marked as played, so playVideo
            // skips the purchase request and plays directly.
            if (entity.getUser().getUserId()== UserSession.getInstance().getUserId())
                entity.getContent().setIsPlayed(1);
            this.detailEntity = entity;
            this.contentId = contentId;
            // Reset on every bind so the next startPlayback logs exactly one play event for this
            // content.
            needsPlayReport = true;
            likeTextView.setText(String.valueOf(entity.getContent().getLikes()));
            reviewHeadTextView.setText("新鲜评论数(" + entity.getContent().getReviews() + ")");
            titleTextView.setText(entity.getContent().getTitle());
            //图片
            ImageDisplay.displayImage(avatarImage, entity.getUser().getHeadImgURL());
            nickTextView.setText(entity.getUser().getUserName());
            numberTextView.setText(entity.getUser().getVideos() + "个视频");
            userId = entity.getUser().getUserId();
            // Writes the shared static cover URL that later controller rebuilds will use.
            coverUrl = entity.getContent().getVideoPic();
            videoHeight = entity.getContent().getVideoHeight();
            videoWidth = entity.getContent().getVideoWidth();
            videoUrl = entity.getContent().getVideoUrl();
            ImageDisplay.displayImageWithOptions(videoPhotoView, coverUrl, ImageDisplay.optionsForResource(R.drawable.transparent));
            reviewsTextView.setText(entity.getContent().getTimeLen());
            buyerTextView.setText(entity.getContent().getSold() + "人购买");
            // Related videos are appended to the adapter's existing entries; an absent or empty
            // array hides the grid instead.
            if(entity.getMoreVideos()!=null&&entity.getMoreVideos().length!=0) {
                moreVideoAdapter.appendEntities(Arrays.asList(entity.getMoreVideos()));
            }
            else
            {
                bannerGridView.setVisibility(View.GONE);
            }
            // The author's name is put inside a coloured font span and rendered with
            // Html.fromHtml.
            chatTextView.setText(Html.fromHtml("<html>Hi，我叫 <font color='#ed5085' >" + entity.getUser().getUserName() + "</font>，喜欢我就快来和我私聊吧！</html>"));
            findViewById(R.id.moreTV).setOnClickListener(new MessageClickListener(this,entity));
            // screenState starts as true, so this first call always passes the early return and
            // sizes the player box for normal mode from the dimensions just read.
            applyScreenState(false);

            payTextView.setText(entity.getContent().getTipUsers()+"次打赏");
            // Shows at most three avatars from the first ranking, badges only the first one, then
            // appends one more plain item; with no ranking, only that plain item is shown.
            if (entity.getTipRanking1() != null) {
                personRankLayout.removeAllViews();
                // Both bounds apply: with 5 entries only indices 0, 1 and 2 are drawn; with 1
                // entry only index 0 is drawn.
                for (int i = 0; i < entity.getTipRanking1().length && i < 3; i++) {

                    View view = inflater.inflate(R.layout.reward_video_layout, null);

                    CircleImageView iv = (CircleImageView)view.findViewById(R.id.iv);
                    ImageView tag = (ImageView)view.findViewById(R.id.tag);

                    ImageDisplay.displayImage(iv, entity.getTipRanking1()[i].getAvatar());
                    if(i == 0){
                        tag.setVisibility(View.VISIBLE);
                        tag.setImageResource(R.drawable.freevideo_persontop_icon);
                    }
                    personRankLayout.addView(view);
                }

                // Extra plain item added after the avatars, with no avatar loaded into it.
                personRankLayout.addView(inflater.inflate(R.layout.reward_video_layout, null));

            } else {
                personRankLayout.removeAllViews();
                personRankLayout.addView(inflater.inflate(R.layout.reward_video_layout, null));
            }

            // Same layout as the first ranking, using the second ranking's data and its own top
            // badge.
            if (entity.getTipRanking2() != null) {
                missRankLayout.removeAllViews();

                for (int i = 0; i < entity.getTipRanking2().length && i < 3; i++) {
                    View view = inflater.inflate(R.layout.reward_video_layout, null);

                    CircleImageView iv = (CircleImageView)view.findViewById(R.id.iv);
                    ImageView tag = (ImageView)view.findViewById(R.id.tag);

                    ImageDisplay.displayImage(iv, entity.getTipRanking2()[i].getAvatar());
                    if(i == 0){
                        tag.setVisibility(View.VISIBLE);
                        tag.setImageResource(R.drawable.freevideo_misstop_icon);
                    }
                    missRankLayout.addView(view);
                }
                missRankLayout.addView(inflater.inflate(R.layout.reward_video_layout, null));
            } else {
                missRankLayout.removeAllViews();
                missRankLayout.addView(inflater.inflate(R.layout.reward_video_layout, null));
            }

        }
        catch (Exception e)
        {
            ToastUtils.showAppToast("加载出错，请重试");
        }
    }

    /**
     * Handles every click wired in initViews; ids with no case fall through to the default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.feeDetailRL:

                // A userId below 1 means no author is bound yet, so neither the navigation nor the
                // statistic event happens.
                if (userId >= 1) {
                    FeePagerActivity.start6(getContext(), userId);
                    App.reportStatEvent(getContext(), "5061");
                }
                break;
            // The two play controls run the same check and then call playVideo.
            case R.id.v_play:
                if(TextUtils.isEmpty(videoUrl)){
                    ToastUtils.showAppToast("暂时无法观看，请刷新");
                    return;
                }
                playVideo();
                break;

            case R.id.chatBt:

                // Opens a chat with the author, passing both the author's avatar and the signed-in
                // user's avatar; the same event id is then logged twice with different labels.
                MyMessageDetailActivity.openChat((Activity)getContext(), detailEntity.getUser().getUserId(), detailEntity.getUser().getUserName(), UserSession.getInstance().getHeadimgurl(), detailEntity.getUser().getHeadImgURL());
                StatService.onEvent((Activity) getContext(), "5089", "pass", 1);
                StatService.onEvent((Activity) getContext(), "5089", "eventLabel", 1);

                break;
            case R.id.chatColseIv:
                // 关闭私信按钮
                chatLayout.setVisibility(View.GONE);

                break;
            case R.id.p_play:
                if(TextUtils.isEmpty(videoUrl)){
                    ToastUtils.showAppToast("暂时无法观看，请刷新");
                    return;
                }
                playVideo();
                break;
            // Toggles full screen. A portrait video, for example 720x1280, only swaps the layout
            // in place, because a tall video already fits the upright screen. Any other video, for
            // example 1920x1080, or one with unknown size, also rotates the activity to match the
            // captured orientation.
            case R.id.p_stop:
                if(videoHeight > videoWidth&&videoWidth>0&&videoHeight>0)
                {
                    if(fullScreen)
                        applyScreenState(false);
                    else
                        applyScreenState(true);
                }
                else {
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        applyScreenState(false);

                    }else {
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        applyScreenState(true);

                    }
                }

                break;

            // Opens the award dialog for this content, with the callback given through
            // setPayCallback.
            case R.id.payBt:{
                //  打赏
             PayVideoAwardDialog.startAward(getContext(),payCallback,contentId);
            }break;

            case R.id.LL_PersonList:{
                RewardRankActivity.start((Activity)getContext(),contentId);
            }break;

            // Opens the general tip ranking, which takes no content id.
            case R.id.LL_MissList:{
                TopicTipRankActivity.start((Activity)getContext());
            }break;

            default:

                break;
        }

    }
    /**
     * Guards the Topic_PlayVideo statistic: startPlayback logs it once and clears it, and bindData
     * sets it again.
     */
    boolean needsPlayReport =true;
    /**
     * Entry point for both play buttons. The statistic event is logged before the bound check, so
     * it also fires while nothing is bound. Content that is not yet played goes through
     * buyVipTopic with a waiting dialog, and BuyVideoCallback, which gets this layout, handles the
     * reply.
     */
    public void playVideo()
    {

        App.reportStatEvent(getContext(), "5059");

        if (detailEntity == null)
            return;

        // Already played, either bought or owned by the author, so playback starts without a
        // request.
        if (detailEntity.getContent().getIsPlayed() == 1)
        {
            videoStarted = true;
            startPlayback();
            return;
        }

        WaitingDialog.show(getContext());

        ApiClient.getInstance().buyVipTopic(contentId, new BuyVideoCallback(this));

    }

    /**
     * Toggles playback on the existing controller, or rebuilds the controller when it or its
     * player is missing. The one-time play statistic is logged whichever branch ran. Any exception
     * is printed and swallowed, which leaves the views in whatever state they reached.
     */
    final void startPlayback()
    {

        // Usually returns at once because screenState already equals fullScreen; before any
        // earlier applyScreenState call, screenState is true and fullScreen false, so this call
        // sizes the box for normal mode.
        applyScreenState(fullScreen);
        try {
            seekBar.setEnabled(true);
            if (placeholder != null&&placeholder.player!=null)
            {
                // While playing, a tap pauses: the overlay and chat prompt come back, the spinner
                // is hidden and the icon changes.
                if(placeholder.player.isPlaying())
                {
                    lateLayout.setVisibility(View.VISIBLE);
                    if(progressBar!=null&&progressBar.getVisibility()==View.VISIBLE)
                    {
                        progressBar.setVisibility(View.GONE);
                    }
                    setPlayIcon(R.drawable.video_play);
                    chatLayout.setVisibility(View.VISIBLE);
                    placeholder.pause();

                }
                else
                {
                    setPlayIcon(R.drawable.video_pause);
                    playButton.setVisibility(View.GONE);
                    chatLayout.setVisibility(View.GONE);
                    // A stream that is already loaded is resumed after clearing the cover so the
                    // surface is visible; otherwise the spinner shows while playUrl loads the
                    // stream for the first time.
                    if(sourceLoaded)
                    {
                        videoPhotoView.setImageResource(R.drawable.touming);
                        lateLayout.setBackgroundResource(R.drawable.touming);
                        placeholder.resume();

                    }
                    else {
                        progressBar.setVisibility(VISIBLE);
                        placeholder.playUrl(videoUrl);
                        sourceLoaded = true;
                    }

                }

            }
            else
            {
                chatLayout.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                setPlayIcon(R.drawable.video_pause);
                placeholder = null;
                // The new controller takes the current static cover URL, which bindData has set by
                // now.
                placeholder = new VideoPlayerController(surfaceView, seekBar, getContext(), loadingLayout, playButton, lateLayout, progressBar, playIcon, coverUrl, videoPhotoView);
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one; RefreshRunnable gets this layout after one second.
                new Handler().postDelayed(new RefreshRunnable(this), 1000);
            }
            if(needsPlayReport){
                ApiClient.getInstance().logStatEvent("Topic_PlayVideo",""+contentId);
                needsPlayReport = false;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    public void setPlayIcon(int resId)
    {
        playIcon.setImageResource(resId);
    }

    /**
     * Converts the bar position into a player position in milliseconds, but seeks only when the
     * user lifts the finger. Progress changes that do not come from the user also update the
     * stored target.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar chageSeekBar, int progress,
                                      boolean fromUser) {
            try {
                // Multiplying before dividing keeps integer precision: duration 200000 ms with
                // progress 25 of max 100 gives 200000*25/100 = 50000 ms. A null player throws
                // here, and the exception is printed.
                seekPosition = placeholder.player.getDuration()
                        * progress / chageSeekBar.getMax();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            try {
                // Seeks to the last stored target; if no progress change has happened yet, that
                // target is 0.
                placeholder.player.seekTo(seekPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setRightDrawable(TextView tv,int resId)
    {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tv.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Read by startPlayback and the p_stop toggle; applyScreenState keeps it equal to screenState.
     */
    boolean fullScreen = false;
    /**
     * Guard for applyScreenState; it starts as true, not false, so the first request for normal
     * mode is not skipped.
     */
    boolean screenState = true;

    /**
     * Does nothing when the requested state equals screenState. Otherwise it notifies the
     * listener, records the state, and sizes the views. With a bound entity and known dimensions
     * it fits the video's aspect ratio in one of four cases; otherwise it uses fixed sizes. The
     * surface's buffer size is set to the same size as its layout params in every branch except
     * the normal-mode fallback.
     */
    public void applyScreenState(boolean full) {

        if(screenState==full) return;
        screenState = full;
        if(fullScreenListener!=null)
        {
            fullScreenListener.onScreenChanged(full);
        }
        fullScreen = full;
        if(detailEntity!=null&&videoHeight>0&&videoWidth>0)
        {
            /**
             * 全屏并且高大于宽
             */
            if(full&&videoHeight>videoWidth)
            {

                int width = SettingsPrefs.getScreenWidth();
                int height = SettingsPrefs.getScreenHeight();
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                // Full screen with a portrait video: if the screen is relatively taller than the
                // video, the video fills the width, otherwise it fills the height. With a
                // 1080x1920 screen and a 720x1000 video, 1.78 > 1.39, so width is 1080 and height
                // is 1000*1080/720 = 1500.
                if(Double.valueOf(height)/Double.valueOf(width)>Double.valueOf(videoHeight)/Double.valueOf(videoWidth))
                {
                    params.height = videoHeight*width/videoWidth;
                    params.width = width;
                    surfaceView.getHolder().setFixedSize(width, videoHeight * width / videoWidth);
                }
                else
                {
                    params.height = height;
                    params.width = videoWidth*height/videoHeight;
                    surfaceView.getHolder().setFixedSize(videoWidth * height / videoHeight, height);
                }

                surfaceView.setLayoutParams(params);
                ViewGroup.LayoutParams lateParams = lateLayout.getLayoutParams();
                lateParams.height = height;
                lateParams.width = width;
                lateLayout.setLayoutParams(lateParams);
                ViewGroup.LayoutParams liveParams = liveRoomLayout.getLayoutParams();
                liveParams.height = height;
                liveParams.width = width;
                liveRoomLayout.setLayoutParams(liveParams);
                // The cast assumes the seek bar row sits in a RelativeLayout; a different parent
                // would throw ClassCastException here.
                RelativeLayout.LayoutParams seekParams = ( RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
                seekParams.height = SettingsPrefs.dpToPx(60);
                seekParams.width = width;
                seekBarLayout.setLayoutParams(seekParams);

                setDetailsHidden(true);
            }
            else if(!full&&videoHeight>videoWidth)
            {
                int width = SettingsPrefs.getScreenWidth();
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                // Normal mode with a portrait video fits a box of screen width by 230dp. With a
                // box of 1080x690 px (ratio 0.64) and a 720x1280 video (ratio 1.78), the else
                // branch fixes height at 690 and width at 690*720/1280 = 388.
                if(Double.valueOf(SettingsPrefs.dpToPx(230))/Double.valueOf(width)>Double.valueOf(videoHeight)/Double.valueOf(videoWidth))
                {
                    surfaceView.getHolder().setFixedSize(width, videoHeight * width / videoWidth);
                    params.height = videoHeight*width/videoWidth;
                    params.width = width;
                }
                else
                {
                    surfaceView.getHolder().setFixedSize(SettingsPrefs.dpToPx(230) * videoWidth / videoHeight, SettingsPrefs.dpToPx(230));
                    params.height = SettingsPrefs.dpToPx(230);
                    params.width = SettingsPrefs.dpToPx(230)*videoWidth/videoHeight;
                }
                surfaceView.setLayoutParams(params);

                ViewGroup.LayoutParams lateParams = lateLayout.getLayoutParams();
                lateParams.height = SettingsPrefs.dpToPx(230);
                lateParams.width = width;
                lateLayout.setLayoutParams(lateParams);
                ViewGroup.LayoutParams liveParams = liveRoomLayout.getLayoutParams();
                liveParams.height = SettingsPrefs.dpToPx(230);
                liveParams.width = width;
                liveRoomLayout.setLayoutParams(liveParams);
                RelativeLayout.LayoutParams seekParams = ( RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
                seekParams.height = SettingsPrefs.dpToPx(60);
                seekParams.width = width;
                // Normal-mode seek bar margins: no bottom margin and 10dp of top margin; the
                // full-screen branches leave the margins as they were.
                seekParams.bottomMargin = 0;
                seekParams.topMargin = SettingsPrefs.dpToPx(10);
                seekBarLayout.setLayoutParams(seekParams);

                setDetailsHidden(false);
            }
            else if(full&&videoHeight<videoWidth)
            {
                int width = SettingsPrefs.getScreenWidth();
                int height = SettingsPrefs.getScreenHeight();
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                // Full screen with a landscape video uses the reported screen height as the box
                // width and the reported width as the box height, matching the rotated activity.
                // With 1080x1920 (ratio 0.5625) and a 2560x1080 video (ratio 0.42), the if branch
                // gives width 1920 and height 1080*1920/2560 = 810.
                if(Double.valueOf(width)/Double.valueOf(height)>Double.valueOf(videoHeight)/Double.valueOf(videoWidth))
                {
                    surfaceView.getHolder().setFixedSize(height, videoHeight*height/videoWidth);
                    params.height = videoHeight*height/videoWidth;
                    params.width = height;

                }
                else
                {
                    // For a relatively taller video, for example 1440x1080 with ratio 0.75, the
                    // height is fixed at 1080 and the width becomes 1440*1080/1080 = 1440.
                    surfaceView.getHolder().setFixedSize(videoWidth * width / videoHeight, width);
                    params.height = width;
                    params.width = videoWidth*width/videoHeight;
                }
                surfaceView.setLayoutParams(params);


                ViewGroup.LayoutParams lateParams = lateLayout.getLayoutParams();
                lateParams.height = width;
                lateParams.width = height;
                lateLayout.setLayoutParams(lateParams);
                ViewGroup.LayoutParams liveParams = liveRoomLayout.getLayoutParams();
                liveParams.height = width;
                liveParams.width = height;
                liveRoomLayout.setLayoutParams(liveParams);
                RelativeLayout.LayoutParams seekParams = ( RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
                seekParams.height = SettingsPrefs.dpToPx(60);
                seekParams.width = height;
                seekBarLayout.setLayoutParams(seekParams);
                setDetailsHidden(true);
            }
            else
            {
                int width = SettingsPrefs.getScreenWidth();
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                // Remaining combinations, such as a normal-mode landscape video, get the same
                // 230dp box fit as the portrait normal-mode case.
                if(Double.valueOf(SettingsPrefs.dpToPx(230))/Double.valueOf(width)>Double.valueOf(videoHeight)/Double.valueOf(videoWidth))
                {
                    surfaceView.getHolder().setFixedSize(width, videoHeight*width/videoWidth);
                    params.width = width;
                    params.height = videoHeight*width/videoWidth;
                }
                else
                {
                    surfaceView.getHolder().setFixedSize(SettingsPrefs.dpToPx(230)* videoWidth /videoHeight, SettingsPrefs.dpToPx(230));
                    params.width = SettingsPrefs.dpToPx(230)*videoWidth/videoHeight;
                    params.height = SettingsPrefs.dpToPx(230);
                }

                surfaceView.setLayoutParams(params);


                ViewGroup.LayoutParams lateParams = lateLayout.getLayoutParams();
                lateParams.height = SettingsPrefs.dpToPx(230);
                lateParams.width = width;
                lateLayout.setLayoutParams(lateParams);
                ViewGroup.LayoutParams liveParams = liveRoomLayout.getLayoutParams();
                liveParams.height = SettingsPrefs.dpToPx(230);
                liveParams.width = width;
                liveRoomLayout.setLayoutParams(liveParams);
                RelativeLayout.LayoutParams seekParams = ( RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
                seekParams.height = SettingsPrefs.dpToPx(60);
                seekParams.width = width;
                seekParams.bottomMargin = 0;
                seekParams.topMargin = SettingsPrefs.dpToPx(10);
                seekBarLayout.setLayoutParams(seekParams);

                setDetailsHidden(false);
            }
        }
        else {
            // Fallback when no entity is bound or a dimension is zero: full screen fills the
            // rotated screen with no aspect fit, and normal mode uses a screen-wide 230dp box.
            // Only the surface, the overlay and the seek bar are resized here, not the video
            // container.
            if (full) {

                int width = SettingsPrefs.getScreenWidth();
                int height = SettingsPrefs.getScreenHeight();
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                params.height = width;
                params.width = height;
                surfaceView.setLayoutParams(params);
                surfaceView.getHolder().setFixedSize(height,width);

                ViewGroup.LayoutParams lateParams = lateLayout.getLayoutParams();
                lateParams.height = width;
                lateParams.width = height;
                lateLayout.setLayoutParams(lateParams);

                RelativeLayout.LayoutParams seekParams = ( RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
                seekParams.height = SettingsPrefs.dpToPx(60);
                seekParams.width = height;
                seekBarLayout.setLayoutParams(seekParams);
                setDetailsHidden(true);
            }
            else {
                int width = SettingsPrefs.getScreenWidth();
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                params.height = SettingsPrefs.dpToPx(230);
                params.width = width;
                surfaceView.setLayoutParams(params);
                ViewGroup.LayoutParams lateParams = lateLayout.getLayoutParams();
                lateParams.height = SettingsPrefs.dpToPx(230);
                lateParams.width = width;
                lateLayout.setLayoutParams(lateParams);
                RelativeLayout.LayoutParams seekParams = ( RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
                seekParams.height = SettingsPrefs.dpToPx(60);
                seekParams.width = width;
                seekParams.bottomMargin = 0;
                seekParams.topMargin = SettingsPrefs.dpToPx(10);
                seekBarLayout.setLayoutParams(seekParams);

                setDetailsHidden(false);
            }
        }


    }
    /**
     * Hides the sections below the player in full screen so that only the player remains, and
     * shows them all again in normal mode, the related-video grid included.
     */
    public void setDetailsHidden(boolean hidden)
    {
        if(hidden)
        {
            findViewById(R.id.topic_detail_textView_more).setVisibility(View.GONE);
            findViewById(R.id.feeDetailRL).setVisibility(View.GONE);
            findViewById(R.id.topic_detail_relativeLayout).setVisibility(View.GONE);
            bannerGridView.setVisibility(View.GONE);
            reviewHeadTextView.setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.topic_detail_textView_more).setVisibility(View.VISIBLE);
            findViewById(R.id.feeDetailRL).setVisibility(View.VISIBLE);
            findViewById(R.id.topic_detail_relativeLayout).setVisibility(View.VISIBLE);
            bannerGridView.setVisibility(View.VISIBLE);
            reviewHeadTextView.setVisibility(View.VISIBLE);
        }
    }
}
