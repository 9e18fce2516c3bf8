/*
 * Background thread behind togglePlay: it starts a player that exists but is not playing, pauses
 * one that is playing, and otherwise calls prepareSource with the given URL. Any exception is
 * printed and the thread ends.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class TogglePlayThread extends Thread {
	private final VideoPlayerController videoPlayerController;
	private final String url;

	TogglePlayThread(VideoPlayerController videoPlayerController,
			String url) {
		this.videoPlayerController = videoPlayerController;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (videoPlayerController.player != null
					&& !videoPlayerController.player.isPlaying()) {
				videoPlayerController.player.start();
			} else if (videoPlayerController.player != null
					&& videoPlayerController.player.isPlaying()) {
				videoPlayerController.player.pause();
			} else {
				videoPlayerController.prepareSource(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
