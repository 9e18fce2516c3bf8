/*
 * Background thread that starts the controller's player if it exists and is not yet playing; it
 * catches no exceptions.
 */
package com.rentenia.xingzhizhul.topic;

class PlayThread extends Thread {
	final VideoPlayerController owner;

	PlayThread(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		if (owner.player != null && !owner.player.isPlaying()) {
			owner.player.start();
		}
	}
}
