/*
 * Drives a MediaPlayer shown on a SurfaceView and keeps a seek bar and overlay views in step with
 * it. The player is made when the surface appears and released when it goes, at which point the
 * cover and control panel show again. Start, pause, stop and toggle each run on a fresh thread. A
 * timer polls every second and pushes the play position onto the seek bar through a handler.
 * onPrepared hides the overlays and starts playback, while onCompletion and surfaceDestroyed
 * restore them and update static flags on TopicVideoDetailActivity.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.rentenia.xingzhizhu.R;
import app.util.ImageLoader;
import com.rentenia.xingzhizhul.weight.DebugLog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    private String videoUrl;
    /**
     * Public and read by the helper threads and tasks without locking; null before the surface
     * exists and after release or stop.
     */
    public MediaPlayer player;
    private int videoHeight;
    private int videoWidth;
    public SurfaceHolder surfaceHolder;
    public SeekBar seekBar;
    /**
     * Polling starts in the constructor, before any player exists, so the task has to check for
     * null.
     */
    public Timer timer = new Timer();
    TimerTask progressTask = new ProgressTimerTask(this);
    /**
     * A Handler made with no argument binds to the looper of the thread that constructs this
     * controller, and its updates run there.
     */
    Handler progressHandler = new ProgressHandler(this);
    public Context context;
    private LinearLayout bottomLayout;
    private ImageView coverImage;
    private RelativeLayout controlPanel;
    private ProgressBar loadingBar;
    private ImageView playImage;

    public VideoPlayerController(SurfaceView surfaceView, SeekBar seekBar,
                                 Context context, LinearLayout bottomLayout,
                                 ImageView coverImage, RelativeLayout controlPanel,
                                 ProgressBar loadingBar, ImageView playImage,
                                 String videoUrl) {
        this.context = context;
        this.seekBar = seekBar;
        this.bottomLayout = bottomLayout;
        this.coverImage = coverImage;
        this.controlPanel = controlPanel;
        this.loadingBar = loadingBar;
        this.playImage = playImage;
        this.videoUrl = videoUrl;

        DebugLog.logDebug("视频地址：" + videoUrl);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // This type is set automatically on newer Android releases, so the call matters only on
        // old ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // First run immediately, then every 1000 ms.
        timer.schedule(progressTask, 0, 1000);
    }

    public void startPlayback() {
        Thread thread = new PlayThread(this);
        thread.start();
    }

    public void playUrl(String videoUrl) {
        Thread thread = new PlayUrlThread(this,videoUrl);
        thread.start();
    }
    /**
     * Runs on the caller's thread and needs a non-null player. reset() returns a used player to
     * the idle state, where setDataSource is allowed. prepare() then blocks until the source is
     * ready. Argument, state and I/O errors are only printed.
     */
    public void loadSource(String videoUrl) {
        try {
            player.reset();
            player.setDataSource(videoUrl);
            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is used only when no player exists.
     */
    public void togglePlayback(String videoUrl) {

        Thread thread = new TogglePlaybackThread(this,videoUrl);
        thread.start();
    }

    public void pausePlayback() {
        Thread thread = new PauseThread(this);
        thread.start();
    }

    public void stopPlayback() {
        Thread thread = new StopThread(this);
        thread.start();
    }

    /**
     * Swallows any exception from release, for teardown paths where a failure must not propagate.
     */
    public void releaseQuietly() {
        try {
            release();
        } catch (Exception ex) {
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v("Video Size Change", "onVideoSizeChanged called");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j,
                               int k) {
        Log.e("mediaPlayer", "surface changed");
    }

    /**
     * A new player is made each time the surface appears. It has no data source yet, so loadSource
     * must run before it can play.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        try {
            player = new MediaPlayer();
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            Log.d("mediaPlayer", "ok");
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    /**
     * Clears the activity's static loaded and active flags and points videoUrl at the activity's
     * image URL to paint the panel background. After that, videoUrl no longer holds the video
     * address. It then shows the overlays and stops the player on a background thread.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.e("mediaPlayer", "surface destroyed"+videoUrl+"1");
        TopicVideoDetailActivity.sourceLoaded=false;
        TopicVideoDetailActivity.surfaceActive=false;
        videoUrl=TopicVideoDetailActivity.imageUrl;
        ImageLoader.setViewBackground(controlPanel, videoUrl);
        Log.d("destro",videoUrl);
        controlPanel.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        stopPlayback();
    }

    /**
     * Splits milliseconds into fields but returns only unpadded minutes and seconds. E.g.
     * 3,725,000 ms gives hour 1, min 2, sec 5 and returns "2:5", dropping the hour.
     */
    public String formatTime(long totalTime) {
        int day, hour, min, sec;
        day = (int) (totalTime / 86400000);
        hour = (int) (totalTime % 86400000 / 3600000);
        min = (int) (totalTime % 3600000 / 60000);
        sec = (int) (totalTime % 60000 / 1000);

        return min + ":" + sec;
    }

    private void initialize() {

    }

    /**
     * Hides the panel and loading bar and starts playback only when the video has a non-zero width
     * and height; an unsized source is left prepared but not started.
     */
    @Override
    @SuppressLint("NewApi")
    public void onPrepared(MediaPlayer mediaplayer) {
        try {
            videoWidth=player.getVideoWidth();
            videoHeight=player.getVideoHeight();
            if(videoHeight!=0&&videoWidth!=0) {
                controlPanel.setBackgroundResource(R.drawable.touming);
                controlPanel.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                mediaplayer.start();
            }
            Log.e("mediaPlayer", "onPrepared");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the source as loaded and restores the cover background. If playback has stopped, it
     * shows the play icon and overlays. Any exception here is swallowed.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            TopicVideoDetailActivity.sourceLoaded = true;
            ImageLoader.setViewBackground(controlPanel, TopicVideoDetailActivity.imageUrl);

      if (!mp.isPlaying()) {
        playImage.setImageResource(R.drawable.video_play);
        controlPanel.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        // The fee-video buttons appear only when the start button's tag holds a non-empty string.
        if (!TextUtils.isEmpty((String)controlPanel.findViewById(R.id.startfeevideoIv).getTag())) {
          controlPanel.findViewById(R.id.startfeevideoIv).setVisibility(View.VISIBLE);
          controlPanel.findViewById(R.id.startfeevideoCloseIv).setVisibility(View.VISIBLE);
        }
      }
        }catch (Exception e){

        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN releases the player. Returning false lets MediaPlayer go on to
        // call onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            try {
                release();
            }catch (Exception ex){}
        }
        return false;
    }

    /**
     * Releases without stopping and sets the field to null, so a second call does nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The buffer percent (0 to 100) becomes the secondary progress as it is, so it lines up with
     * playback only when the seek bar max is 100.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        try {
            seekBar.setSecondaryProgress(percent);
            // Computed in int and only logged; e.g. max 100, position 30000 and duration 60000
            // give 50. A zero duration throws into the catch.
            int currentProgress =
                    seekBar.getMax() * player.getCurrentPosition() / player.getDuration();
            Log.e(currentProgress + "% play", percent + "% buffer");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
