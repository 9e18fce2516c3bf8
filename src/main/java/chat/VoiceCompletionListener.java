/*
 * Restores one voice row's play icon and stops its progress ring when the shared media player
 * finishes, so the row no longer looks as if it is playing.
 */
package chat;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.ImageView;

import mechat.sdk.ResourceUtil;

import com.mechat.mechatlibrary.custom.RoundProgressBar;

class VoiceCompletionListener implements OnCompletionListener {

	final VoicePlayClickListener owner;

	final ImageView icon;

	final RoundProgressBar progressBar;

	VoiceCompletionListener(VoicePlayClickListener owner, ImageView icon,
			RoundProgressBar progressBar) {
		this.owner = owner;
		this.icon = icon;
		this.progressBar =progressBar;

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The drawable is looked up by name through the owning listener's adapter context.
		icon.setBackgroundResource(ResourceUtil.getResourceId(owner.adapter.context, "drawable",
				"mc_voice_play"));
		progressBar.stopProgress();
	}
}
