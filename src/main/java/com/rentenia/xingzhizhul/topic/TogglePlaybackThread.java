/*
 * Background thread that flips playback. It starts a player that isn't playing and pauses one that
 * is. When there is no player it calls loadSource with the stored URL. Exceptions are printed.
 */
package com.rentenia.xingzhizhul.topic;

class TogglePlaybackThread extends Thread {
	final VideoPlayerController owner;
	final String videoUrl;

	TogglePlaybackThread(VideoPlayerController owner,String videoUrl) {
		this.owner = owner;
		this.videoUrl=videoUrl;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (owner.player != null && !owner.player.isPlaying()) {
				owner.player.start();
			} else if (owner.player != null && owner.player.isPlaying()) {
				owner.player.pause();
			}else{
				owner.loadSource(videoUrl);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
