/*
 * Timer task, run on the timer's thread, that asks the progress handler for a seek bar update only
 * while the player plays and the user is not pressing the bar.
 */
package com.rentenia.xingzhizhul.topic;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask{
	final VideoPlayerController owner;

	ProgressTimerTask(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try{
			if (owner.player != null && owner.player.isPlaying() && !owner.seekBar.isPressed()) {
				owner.progressHandler.sendEmptyMessage(0);
			}
		}catch (Exception e){e.printStackTrace();}
	}
}
