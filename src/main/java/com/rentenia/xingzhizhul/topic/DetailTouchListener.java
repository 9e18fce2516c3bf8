/*
 * Touch handler for the detail video area. Once playback has been requested, it shows the video
 * container and updates the controls according to the player state. It consumes every touch.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

class DetailTouchListener implements View.OnTouchListener {
	final TopicVideoDetailActivity activity;

	DetailTouchListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	@SuppressLint({ "NewApi" })
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (this.activity.playRequested) {
			this.activity.videoContainer
					.setVisibility(View.VISIBLE);
			// Any exception from reaching the player is ignored, so the touch is still consumed.
			try {

				// When paused, any pending hide-controls task is removed before reposting, so the
				// controls hide 6000 ms after the latest touch rather than the first.
				if (!this.activity.videoPlayer.player.isPlaying()) {
					App.mainHandler
							.removeCallbacks(this.activity.hideControlsRunnable);
					App.mainHandler.postDelayed(
							this.activity.hideControlsRunnable, 6000L);
				} else {
					// While the video is playing, the stop banner and its close button are hidden
					// and the control shows the pause icon.
					this.activity.startFeeVideoImageView
							.setVisibility(View.GONE);
					this.activity.startFeeVideoCloseImageView
							.setVisibility(View.GONE);
					this.activity.setPlayIcon(R.drawable.video_pause);
				}
			} catch (Exception localException) {
			}
		}
		return true;
	}
}
