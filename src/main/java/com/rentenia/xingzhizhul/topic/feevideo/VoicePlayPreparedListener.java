/*
 * Once the voice clip is prepared, closes the waiting dialog, starts the activity's MediaPlayer
 * and switches the voice button to its stop icon.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

	class VoicePlayPreparedListener implements MediaPlayer.OnPreparedListener {

		final PlayVideoRunnable owner;

		VoicePlayPreparedListener(PlayVideoRunnable owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			WaitingDialog.dismiss();
			// MediaPlayer can start only after preparation, which is why start is called in this
			// callback.
			owner.activity.mediaPlayer.start();
			owner.activity.myVoiceTv.setBackgroundResource(R.drawable.feepage_vioce_stop);
		}
	}
