/*
 * Runs owner.loadSource with the given URL on its own thread, printing and swallowing any
 * exception so the thread just ends.
 */
package com.rentenia.xingzhizhul.topic;

class PlayUrlThread extends Thread {
	final VideoPlayerController owner;
	final String videoUrl;

	PlayUrlThread(VideoPlayerController owner, String videoUrl) {
		this.owner = owner;
		this.videoUrl = videoUrl;
	}

	@Override
	public void run() {
		try {
			owner.loadSource(videoUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
