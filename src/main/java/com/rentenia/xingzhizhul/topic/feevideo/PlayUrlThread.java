/*
 * Calls prepareSource on the given controller from a worker thread. Any exception is printed and
 * dropped, so a failed prepare leaves only a stack trace.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

class PlayUrlThread extends Thread {
	private final VideoPlayerController videoPlayerController;
	private final String url;

	PlayUrlThread(VideoPlayerController videoPlayerController, String url) {
		this.videoPlayerController = videoPlayerController;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		try {
			videoPlayerController.prepareSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
