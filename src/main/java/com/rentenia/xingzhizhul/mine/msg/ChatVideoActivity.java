package com.rentenia.xingzhizhul.mine.msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;

/**
 * 收聊天的视频
 */
@SuppressLint("NewApi")
public class ChatVideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {
    /**
     * Used as the request code in start2 and also as the result code on back press, so the caller
     * sees 1002 in both places.
     */
    public static final int REQUEST_CODE = 1002;
    public MediaPlayer player;
    public SurfaceHolder surfaceHolder;
    /**
     * These defaults are replaced in onCreate from the intent extras. videoHeight and videoWidth
     * stay at 100, a 1:1 ratio, until onPrepared reads the real size.
     */
    String videoUrl = "http://video.example/video/sample.mp4";
    String coverUrl = "";
    int msgId = 0;
    int videoHeight = 100;
    int videoWidth = 100;
    private ImageView coverImage;
    private ProgressBar progressBar;
    ImageView playButton;
    private RelativeLayout videoContainer;
    private SurfaceView surfaceView;

    /**
     * Opens the player for a result. onCreate reads the extras under the keys "url", "pic" and
     * "msgId", so these names must match.
     */
    public static void start2(Activity activity, String url, String pic, int msgId) {
        Intent intent = new Intent(activity, ChatVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("pic", pic);
        bundle.putInt("msgId", msgId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_fee_video_play_activity);
        // getExtras() is used without a null check, so the activity must be started with extras,
        // as start2 does.
        Bundle bundle = this.getIntent().getExtras();
        videoUrl = bundle.getString("url");
        coverUrl = bundle.getString("pic");
        msgId = bundle.getInt("msgId");
        videoContainer = (RelativeLayout) findViewById(R.id.re_late);
        surfaceView = (SurfaceView) this.findViewById(R.id.surface);

        playButton = (ImageView) this.findViewById(R.id.v_play);
        progressBar = (ProgressBar) this.findViewById(R.id.v_progressBar);
        coverImage = (ImageView) findViewById(R.id.videoPhotoIv);

        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // This only matters on old Android versions; newer ones pick the surface type
        // automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ImageDisplay.displayImageWithOptions(coverImage, coverUrl, ImageDisplay.optionsForResource(R.drawable.transparent));
        surfaceView.setOnClickListener(new ChatVideoShowListener(this));
        // Runs ChatVideoRunnable on the shared main handler 800 ms after creation.
        App.mainHandler.postDelayed(new ChatVideoRunnable(this), 800);

    }


    /**
     * Sizes the surface to the full screen width and scales the height by the video's aspect
     * ratio. For example, a 1080 screen and a 640x360 video give 1080*360/640 = 607, since integer
     * division drops the .5. A videoWidth of 0 throws ArithmeticException; the catch in onPrepared
     * absorbs it, so mp.start() is skipped.
     */
    public void initNetworkLayout() {
        SettingsPrefs.getScreenHeight();
        int screenWidth = SettingsPrefs.getScreenWidth();

        ViewGroup.LayoutParams lp = this.surfaceView.getLayoutParams();
        // 重点是这里fixed那两个参数的处理
        surfaceView.getHolder().setFixedSize(screenWidth,
                (screenWidth * this.videoHeight) / this.videoWidth);
        lp.height = (screenWidth * this.videoHeight) / this.videoWidth;
        lp.width = screenWidth;
        this.surfaceView.setLayoutParams(lp);
        // The same LayoutParams object goes to both the surface and its container, so both get the
        // same width and height.
        this.videoContainer.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void downloadVideo(String downloadUrl) {
        new VideoDownloadThread(this, downloadUrl).start();
    }

    /**
     * The play button is shown only while paused and hidden while playing. With no player the call
     * does nothing.
     */
    public void togglePlayPause() {
        try {
            if (player != null && !player.isPlaying()) {
                playButton.setVisibility(View.GONE);
                player.start();
            } else if (player != null && player.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v("Video Size Change", "onVideoSizeChanged called");
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e("mediaPlayer", "surface changed");
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // A new player is made each time the surface is created and released in
            // surfaceDestroyed, so it never outlives the surface. setDisplay must come before
            // preparation for video to render on this holder.
            player = new MediaPlayer();
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            Log.d("mediaPlayer", "ok");
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }

        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPrepared(MediaPlayer mp) {
        try {
            // The real video size is known only after preparation, so the layout is resized here,
            // before start.
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            progressBar.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            initNetworkLayout();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN releases the player and closes the screen. Returning false
        // tells MediaPlayer the error was not handled, so it then calls onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            try {
                releasePlayer();
            } catch (Exception e) {
            }
        }
        return false;
    }


    /**
     * Releasing also finishes the activity, so a destroyed surface or an unknown error closes the
     * screen. A second call does nothing because player is set to null.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the back key's down event sets the result, and finish() here replaces the
                // default back handling. The extra key is "Msgid", spelled exactly so. Closing
                // through releasePlayer sets no result.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent i = new Intent();
                    i.putExtra("Msgid", msgId);
                    setResult(REQUEST_CODE, i);
                    finish();

                    ret = true;
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

}
