/*
 * Background thread that pauses the controller's MediaPlayer only when one exists and is playing;
 * any exception from the player is printed and otherwise ignored.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PauseThread extends Thread {
	private final VideoPlayerController videoPlayerController;

	PauseThread(VideoPlayerController videoPlayerController) {
		this.videoPlayerController = videoPlayerController;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (videoPlayerController.player != null
					&& videoPlayerController.player.isPlaying()) {
				videoPlayerController.player.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
