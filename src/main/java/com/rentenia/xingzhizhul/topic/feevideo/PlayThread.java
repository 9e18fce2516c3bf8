/*
 * Background thread that starts the controller's MediaPlayer when one exists and is not already
 * playing; with no player it does nothing.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PlayThread extends Thread {
	private final VideoPlayerController videoPlayerController;

	PlayThread(VideoPlayerController videoPlayerController) {
		this.videoPlayerController = videoPlayerController;
	}

	@Override
	public void run() {
		super.run();
		if (videoPlayerController.player != null
				&& !videoPlayerController.player.isPlaying()) {
			videoPlayerController.player.start();
		}
	}
}
