/*
 * Background thread that stops and releases the controller's player, then sets the field to null
 * so later calls see no player; exceptions are printed and swallowed.
 */
package com.rentenia.xingzhizhul.topic;

class StopThread extends Thread {
	final VideoPlayerController owner;

	StopThread(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (owner.player != null) {
				owner.player.stop();
				owner.player.release();
				owner.player = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
