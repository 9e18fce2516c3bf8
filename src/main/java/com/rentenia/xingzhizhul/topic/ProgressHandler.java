package com.rentenia.xingzhizhul.topic;

import android.os.Handler;
import android.os.Message;

/**
 * Maps the playback position onto the seek bar's range. For example, max 100, position 30000 of
 * 120000 gives 25.
 */
class ProgressHandler extends Handler{
	final VideoPlayerController owner;

	ProgressHandler(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			if (owner.player != null) {
                int currentPosition = owner.player.getCurrentPosition();
                int total = owner.player.getDuration();
                // This guards against division by zero while the duration is unknown or not
                // positive.
                if (total > 0) {
                    // The product is computed in long, so a large max times a long position does
                    // not overflow.
                    long pos = (long) owner.seekBar.getMax() * currentPosition / total;
                    owner.seekBar.setProgress((int) pos);
                }
            }
		}catch (Exception e){e.printStackTrace();}
	}
}
