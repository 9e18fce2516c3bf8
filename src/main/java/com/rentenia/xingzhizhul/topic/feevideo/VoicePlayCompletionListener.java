/*
 * When voice playback ends, stops and releases the activity's MediaPlayer and puts the play icon
 * back on the voice button.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhu.R;

	class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
		final PlayVideoRunnable owner;

		VoicePlayCompletionListener(PlayVideoRunnable owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Exceptions from the player calls are swallowed, and a throw skips the icon reset.
			try {
				owner.activity.mediaPlayer.stop();
				owner.activity.mediaPlayer.release();
				owner.activity.myVoiceTv.setBackgroundResource(R.drawable.feepage_vioce_play);
			} catch (Exception e) {
			}
		}
	}
