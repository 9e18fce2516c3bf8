/*
 * Toggles playback of one voice message row on the adapter's shared MediaPlayer. A click first
 * starts a download if the file is missing and no download is running. It then acts on the
 * player's state: it starts this row when the player is idle, stops it when the playing row is
 * clicked again, and otherwise switches to this row. The adapter's clickedPosition and
 * playingPosition track which row owns the player, and the list is refreshed afterwards.
 */
package chat;

import message.model.VoiceMessage;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.rentenia.xingzhizhul.weight.DebugLog;
import mechat.sdk.SdkUtils;
import mechat.sdk.ResourceUtil;

import com.mechat.mechatlibrary.custom.RoundProgressBar;

import java.io.File;
import java.io.IOException;

class VoicePlayClickListener implements OnClickListener {

    final int position;
    final VoiceMessage voice;

	final ChatMsgAdapter adapter;

    VoicePlayClickListener(ChatMsgAdapter adapter, int position, VoiceMessage voice) {
        this.adapter = adapter;
        this.position = position;
        this.voice = voice;
    }

    @Override
	public void onClick(View v) {
        // This row is recorded before branching, because the branches below compare it with
        // playingPosition.
        adapter.clickedPosition = position;
        ImageView voice_anim = (ImageView) v.findViewById(ResourceUtil.getResourceId(adapter.context, "id",
                "pic_voice"));
        RoundProgressBar playbar = (RoundProgressBar) v.findViewById(ResourceUtil.getResourceId(adapter.context,
                "id", "mc_play_progressbar"));
        String voiceUrl = voice.getLocalUrl();
		DebugLog.logDebugWithTag("onclick voiceUrl = " + voiceUrl, ChatMsgAdapter.class.getSimpleName());
		// Download the voice file if it is not stored locally yet
		if (!SdkUtils.isFileExists(voice)) {
            File file = SdkUtils.getMediaFile(adapter.context, voice);
			// The shared flag allows only one download at a time, and playback below still goes
			// ahead with the current remote URL.
			if (!adapter.isDownloading) {
                adapter.downloadVoice(voice, file);
			}
		}

        // The completion listener is replaced on each click, so the finish callback resets this
        // row's icon and progress ring.
        adapter.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, voice_anim, playbar));

		try {
            // After a completed download this holds the local path set by VoiceDownloadHandler.
            String path = voice.getRemoteUrl();
            if (!adapter.mediaPlayer.isPlaying()) {
				DebugLog.logDebugWithTag("voice item onclick = " + voice.getRemoteUrl(), ChatMsgAdapter.class.getSimpleName());

                // The reset returns the player to its idle state, which setDataSource requires.
                adapter.mediaPlayer.reset();
                adapter.mediaPlayer.setDataSource(path);
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
				voice_anim.setBackgroundResource(ResourceUtil.getResourceId(adapter.context, "drawable", "mc_voice_stop"));// 播放暂停键
                // The ring's maximum is ten units per unit of duration; for example, a duration of
                // 6 gives 60.
                playbar.setMaxProgress(voice.getDuration() * 10);
				playbar.startProgress();
                adapter.playingPosition = adapter.clickedPosition;

            } else if (adapter.playingPosition == adapter.clickedPosition) {
                adapter.mediaPlayer.stop();
				// 停止播放
				voice_anim.setBackgroundResource(ResourceUtil.getResourceId(adapter.context, "drawable", "mc_voice_play"));// 播放开始键
				playbar.stopProgress();
                // A value of -1 marks that no row is playing.
                adapter.playingPosition = -1;
				DebugLog.logDebugWithTag("click again", ChatMsgAdapter.class.getSimpleName());
			} else {
                // The reset stops the sound of the previously playing row before this row's data
                // source is loaded.
                adapter.mediaPlayer.reset();
				// 停止播放上一个
                adapter.mediaPlayer.setDataSource(path);
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
                voice_anim.setBackgroundResource(ResourceUtil.getResourceId(adapter.context, "drawable",
                        "mc_voice_stop"));
				playbar.startProgress();
                adapter.playingPosition = adapter.clickedPosition;
				DebugLog.logDebugWithTag("not click again", ChatMsgAdapter.class.getSimpleName());
			}
		} catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Any failure while loading or starting leaves no row marked as playing.
            adapter.playingPosition = -1;
		} catch (SecurityException e) {
            e.printStackTrace();
            adapter.playingPosition = -1;
		} catch (IllegalStateException e) {
            e.printStackTrace();
            adapter.playingPosition = -1;
		} catch (IOException e) {
            e.printStackTrace();
            adapter.playingPosition = -1;
		} catch (NullPointerException e) {
            adapter.playingPosition = -1;
		}

        // The refresh runs after every branch, including the failure paths.
        adapter.notifyDataSetChanged();
	}

}
