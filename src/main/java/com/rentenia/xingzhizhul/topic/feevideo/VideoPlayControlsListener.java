/*
 * Click listener that always shows the play icon and toggles playback on VideoPlayActivity only
 * once videoDetail has loaded.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

	class VideoPlayControlsListener implements View.OnClickListener {
		final VideoPlayActivity owner;

		VideoPlayControlsListener(VideoPlayActivity owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.playIv.setVisibility(View.VISIBLE);
			if (owner.videoDetail != null)
				owner .togglePlay();

		}
	}
