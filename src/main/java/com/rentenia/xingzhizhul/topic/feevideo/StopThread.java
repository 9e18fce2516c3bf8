/*
 * Background thread that stops, releases and clears the controller's MediaPlayer so later calls
 * see no player; if stop throws, release and clearing are skipped and the exception is printed.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class StopThread extends Thread {
	private final VideoPlayerController videoPlayerController;

	StopThread(VideoPlayerController videoPlayerController) {
		this.videoPlayerController = videoPlayerController;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (videoPlayerController.player != null) {
				videoPlayerController.player.stop();
				videoPlayerController.player.release();
				videoPlayerController.player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
