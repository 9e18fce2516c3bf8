/*
 * Player screen for one paid video. onCreate reads the video id, binds the surface and overlays,
 * registers for surface callbacks and requests the video detail. The MediaPlayer is created in
 * surfaceCreated and released in surfaceDestroyed. startPlaying hands the URL to a new
 * VideoPlayThread, and onPrepared records the video size, hides the overlays and starts playback.
 * releasePlayer also finishes the activity, so losing the surface or an unknown player error
 * closes the screen.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;

import app.util.SettingsPrefs;

@SuppressLint("NewApi")
public class VideoPlayActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	public MediaPlayer mediaPlayer;
	public SurfaceHolder surfaceHolder;
	private ProgressBar progressBar;
	private int videoId;
	private RelativeLayout container;
	ImageView playIv, coverIv;
	private SurfaceView surfaceView;
	FeeVideoDetailEntiy videoDetail = null;
	private String videoUrl = "http://media.example/video/ae2ad04f6a9141d2bf0fe1ac87c4e08d.mp4";
	/**
	 * Both start at 10, so the aspect ratio used in initNetworkLayout is 1:1 until onPrepared
	 * stores the real size.
	 */
	int videoHeight = 10;
	int videoWidth = 10;

	public static void start9(Context c, int videoId) {
		Intent in = new Intent(c, VideoPlayActivity.class);
		// 设置启动另外一个activity时需要传递的参数
		Bundle b = new Bundle();
		b.putInt("id", videoId);
		in.putExtras(b);
		c.startActivity(in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.topic_fee_video_play_activity);
		StatService.onEvent(this, "5085", "pass", 1);
		StatService.onEvent(this, "5085", "eventLabel", 1);
		// getExtras() is non-null only when the launching Intent carries extras, as start9 does.
		this.videoId = getIntent().getExtras().getInt("id");
		container = (RelativeLayout) this.findViewById(R.id.re_late);
		surfaceView = (SurfaceView) this.findViewById(R.id.surface);
		playIv = (ImageView)  this.findViewById(R.id.v_play);
		progressBar = (ProgressBar) this.findViewById(R.id.v_progressBar);
		coverIv = (ImageView)  this.findViewById(R.id.videoPhotoIv);
		surfaceView.setBackgroundColor(Color.TRANSPARENT);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Deprecated and ignored on newer Android, but older versions need it for a surface that
		// shows video.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		loadDetail();
		surfaceView.setOnClickListener(new VideoPlayControlsListener(this));
	}

	/**
	 * Sizes the surface and its container to the screen width with the video's aspect ratio. For
	 * example, width 1080 and a 1280x720 video give 1080*720/1280 = 607 in integer math.
	 */
	public void initNetworkLayout() {
		// The returned height is discarded.
		SettingsPrefs.getScreenHeight();
		int width = SettingsPrefs.getScreenWidth();
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		surfaceView.getHolder().setFixedSize(width,
				(width * videoHeight) / videoWidth);
		params.height = (width * videoHeight) / videoWidth;
		params.width = width;
		surfaceView.setLayoutParams(params);
		container.setLayoutParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadDetail() {
		ApiClient.getInstance().getVipTopicInfo(videoId,
				new VideoDetailCallback(this));
	}

	public void startPlaying(String url) {
		new VideoPlayThread(this, url).start();
	}

	/**
	 * Switches between play and pause and keeps the play icon visible only while paused. It does
	 * nothing before the player exists.
	 */
	public void togglePlay() {
		try {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				playIv.setVisibility(View.GONE);
				this.mediaPlayer.start();
			} else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				playIv.setVisibility(View.VISIBLE);
				this.mediaPlayer.pause();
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
			// A new player is made each time the surface is created, and it lives only as long as
			// that surface.
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setDisplay(surfaceHolder);
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnPreparedListener(this);
			this.mediaPlayer.setOnCompletionListener(this);
			this.mediaPlayer.setOnErrorListener(this);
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
			// Stored for later initNetworkLayout calls; nothing in this method re-runs that
			// layout.
			this.videoWidth = mediaPlayer.getVideoWidth();
			this.videoHeight = mediaPlayer.getVideoHeight();
			progressBar.setVisibility(View.GONE);
			coverIv.setVisibility(View.GONE);
			playIv.setVisibility(View.GONE);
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
		// Only MEDIA_ERROR_UNKNOWN releases the player and so closes the screen. Returning false
		// makes MediaPlayer also call onCompletion.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			try {
				releasePlayer();
			} catch (Exception e) {
			}

			break;
		}
		return false;
	}

	/**
	 * The null check makes repeat calls do nothing, so finish runs at most once per created
	 * player.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			finish();
		}
	}

}
