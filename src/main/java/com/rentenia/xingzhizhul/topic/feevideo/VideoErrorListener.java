/*
 * MediaPlayer error listener that closes the waiting dialog; returning false tells MediaPlayer the
 * error was not handled, so it then calls the completion listener.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.weight.WaitingDialog;

	class VideoErrorListener implements MediaPlayer.OnErrorListener {
		final PlayVideoRunnable owner;

		VideoErrorListener(PlayVideoRunnable owner) {
			super();
			this.owner = owner;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			WaitingDialog.dismiss();
			return false;
		}
	}
