/*
 * Background thread that pauses the controller's shared player only if it exists and is playing;
 * errors are printed, not rethrown.
 */
package com.rentenia.xingzhizhul.topic;

class PauseThread extends Thread {
	final VideoPlayerController owner;

	PauseThread(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (owner.player != null && owner.player.isPlaying()) {
				owner.player.pause();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
