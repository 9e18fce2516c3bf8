/*
 * Plays a video into a SurfaceView and keeps its cover, overlay, play button, loading bar and seek
 * bar in step. The MediaPlayer exists only between surfaceCreated and a release, and start, pause,
 * stop and toggle each run on a new thread that checks for it. A one-second Timer with
 * ProgressTimerTask and ProgressHandler moves the seek bar while playing. Completion and surface
 * loss restore the cover from FeeVideoDetailBodyLayout.coverUrl.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerController implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnErrorListener {

	private ProgressBar loadingBar;
	public SurfaceHolder surfaceHolder;
	private ImageView playButton;
	private ImageView coverImage;
	public SeekBar seekBar;
	/**
	 * Shared with the helper threads, the handler and the timer task; null before surfaceCreated
	 * and after any release.
	 */
	public MediaPlayer player;
	private LinearLayout toolbarLayout;
	private ImageView overlayImage;
	private String videoUrl;
	public Context context;
	private int videoWidth;
	private int videoHeight;
	private RelativeLayout overlayLayout;

	public Timer progressTimer = new Timer();
	TimerTask progressTask = new ProgressTimerTask(this);
	/**
	 * Handler() binds to the constructing thread's Looper, so the controller must be built on a
	 * thread that has one, and seek-bar updates run there rather than on the Timer thread.
	 */
	Handler progressHandler = new ProgressHandler(this);

	public VideoPlayerController(SurfaceView surface, SeekBar progress,
			Context context, LinearLayout toolbarLayout, ImageView overlay,
			RelativeLayout overlayLayout, ProgressBar progressBar,
			ImageView playButton, String url, ImageView cover) {
		this.coverImage = cover;
		this.context = context;
		this.seekBar = progress;
		this.toolbarLayout = toolbarLayout;
		this.overlayImage = overlay;
		this.overlayLayout = overlayLayout;
		this.loadingBar = progressBar;
		this.playButton = playButton;
		this.videoUrl = url;
		surfaceHolder = surface.getHolder();
		// The player is only created once this callback reports surfaceCreated.
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The first progress check runs at once, then every 1000 ms.
		progressTimer.schedule(progressTask, 0, 1000);
	}

	/**
	 * 播放
	 */
	public void resume() {
		new PlayThread(this).start();
	}

	/**
	 * 是否在播放
	 */
	public boolean isPlaying() {
		boolean isPlaying = false;
		try {
			// Exceptions from the player, such as a call in an illegal state, read as not playing.
			isPlaying = player != null && player.isPlaying();
		} catch (Exception e) {

		}
		return isPlaying;
	}

	/**
	 * 播放视频
	 * 
	 * @param urlSource
	 */
	public void playUrl(String urlSource) {
		new PlayUrlThread(this, urlSource).start();
	}

	/**
	 * Runs on the caller's thread; prepare() blocks until the source is ready, and
	 * TogglePlayThread calls this on its own thread. Argument, state and I/O errors are printed
	 * and not rethrown.
	 */
	public void prepareSource(String url) {

		try {
			player.reset();
			player.setDataSource(url);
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
	 * 播放或暂停
	 * 
	 * @param url
	 */
	public void togglePlay(String url) {
		new TogglePlayThread(this, url).start();
	}

	/**
	 * 暂停
	 */
	public void pause() {
		new PauseThread(this).start();
	}

	/**
	 * 停止
	 */
	public void stop() {
		new StopThread(this).start();
	}

	/**
	 * 释放
	 */
	public void releaseQuietly() {
		// Releases on the calling thread, unlike stop(), and ignores any exception.
		try {
			releasePlayer();
		} catch (Exception e) {
		}
	}

	@Override
	public void onVideoSizeChanged(
			MediaPlayer mediaPlayer, int i, int j) {
		Log.v("Video Size Change", "onVideoSizeChanged called");

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.e("mediaPlayer", "surface changed");
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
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

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("mediaPlayer", "surface destroyed" + videoUrl + "1");
		// Clears the shared playback flags and puts back the idle cover, overlay and play icon;
		// the player is then stopped on a StopThread that may still run after this returns.
		FeeVideoDetailBodyLayout.sourceLoaded = false;
		FeeVideoDetailBodyLayout.pendingPlayFlag = false;
		videoUrl = FeeVideoDetailBodyLayout.coverUrl;
		playButton.setImageResource(R.drawable.video_play);
		ImageDisplay.displayImageWithOptions(coverImage, videoUrl,
				ImageDisplay.optionsForResource(R.drawable.transparent));
		Log.d("destro", videoUrl);
		overlayLayout.setVisibility(View.VISIBLE);
		overlayImage.setVisibility(View.VISIBLE);
		coverImage.setVisibility(View.VISIBLE);
		stop();

	}

	public String formatTime(long time) {

		// Gives minutes and seconds within the hour, unpadded: 3725000 ms is 1 h 2 min 5 s and
		// yields "2:5".
		long day = time / (60 * 60 * 24 * 1000);
		long hour = (time % (60 * 60 * 24 * 1000) / (60 * 60 * 1000));
		long minute = (time % (60 * 60 * 1000) / (60 * 1000));
		long second = ((time % (60 * 1000)) / 1000);
		return minute + ":" + second;

	}

	private void setupPlayer() {
	}

	@Override
	@SuppressLint("NewApi")
	public void onPrepared(MediaPlayer mediaplayer) {
		try {
			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
			// Playback starts only with a nonzero video size; otherwise the source stays prepared
			// with the overlay and loading bar still showing.
			if (videoHeight != 0 && videoWidth != 0) {
				overlayLayout.setBackgroundResource(R.drawable.touming);
				coverImage.setImageResource(R.drawable.touming);
				playButton.setImageResource(R.drawable.video_pause);
				coverImage.setVisibility(View.GONE);
				overlayLayout.setVisibility(View.GONE);
				overlayImage.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				mediaplayer.start();
			}
			Log.e("mediaPlayer", "onPrepared");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Puts back the play icon, cover and overlay with its chatRl child; this method keeps the
		// player, so a later start plays the source again from the beginning.
		try {
			TopicVideoDetailActivity.sourceLoaded = true;
			playButton.setImageResource(R.drawable.video_play);
			ImageDisplay.displayImageWithOptions(coverImage,
					FeeVideoDetailBodyLayout.coverUrl,
					ImageDisplay.optionsForResource(R.drawable.transparent));
			overlayLayout.setVisibility(View.VISIBLE);
			overlayLayout.findViewById(R.id.chatRl).setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}

	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Only error code 1 releases the player; returning false makes MediaPlayer call
		// onCompletion afterwards.
		if (arg1 == 1) {
			try {
				releasePlayer();
			} catch (Exception e) {

			}
		}
		return false;
	}

	/**
	 * Clearing the field after release makes repeat calls no-ops and makes the helper threads and
	 * timer task skip the player.
	 */
	public void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		try {
			// percent runs 0 to 100, so the buffered mark matches only a bar whose max is 100; a
			// zero duration makes the next division throw, which is caught after the mark is set.
			seekBar.setSecondaryProgress(percent);
			int currentProgress = seekBar.getMax()
					* player.getCurrentPosition() / player.getDuration();
			Log.e(currentProgress + "% play", percent + "% buffer");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
