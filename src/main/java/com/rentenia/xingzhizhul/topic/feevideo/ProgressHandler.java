/*
 * Handler that, on any message from ProgressTimerTask, sets the seek bar to the player's position
 * scaled to the bar's range.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	private final VideoPlayerController videoPlayerController;

	ProgressHandler(VideoPlayerController videoPlayerController) {
		this.videoPlayerController = videoPlayerController;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (videoPlayerController.player != null) {
				int currentPostion = videoPlayerController.player
						.getCurrentPosition();
				int total = videoPlayerController.player.getDuration();
				if (total > 0) {
					// With max 100, position 30000 of 120000 ms gives 100*30000/120000 = 25; the
					// product is int arithmetic, so max times position must fit in an int.
					long pos = videoPlayerController.seekBar.getMax()
							* currentPostion / total;
					videoPlayerController.seekBar.setProgress((int) pos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
