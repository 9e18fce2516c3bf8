/*
 * Timer task, run each second by VideoPlayerController, that asks progressHandler to move the seek
 * bar only while the player plays and the bar is not pressed, so a user's drag is not overwritten.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	private final VideoPlayerController videoPlayerController;

	ProgressTimerTask(VideoPlayerController videoPlayerController) {
		this.videoPlayerController = videoPlayerController;
	}

	@Override
	public void run() {
		try {
			if (videoPlayerController.player != null
					&& videoPlayerController.player.isPlaying()
					&& !videoPlayerController.seekBar.isPressed()) {
				videoPlayerController.progressHandler
						.sendEmptyMessage(0);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
