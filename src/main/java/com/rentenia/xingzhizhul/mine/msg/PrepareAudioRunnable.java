package com.rentenia.xingzhizhul.mine.msg;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.App;

import java.io.IOException;

/**
 * Builds and prepares a new player off the UI thread. A failure is handed to the adapter's onError
 * on the UI thread, which closes the waiting dialog and says so.
 */
final class PrepareAudioRunnable implements Runnable {
	final MyMessageDetailAdapter adapter;
	final String url;
	PrepareAudioRunnable(MyMessageDetailAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// The field is assigned before preparation finishes, so the adapter may briefly refer
			// to a player that is not ready.
			adapter.player = new MediaPlayer();
			adapter.player.setOnCompletionListener(adapter);
			adapter.player.setOnErrorListener(adapter);
			adapter.player.setOnBufferingUpdateListener(adapter);
			adapter.player.setOnPreparedListener(adapter);
			adapter.player.setDataSource(url);
			adapter.player.prepare();// 准备
		} catch (IOException e) {
			e.printStackTrace();
			App.mainHandler.post(() -> adapter.onError(adapter.player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		} catch (Exception e) {
			e.printStackTrace();
			App.mainHandler.post(() -> adapter.onError(adapter.player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		}
		
	}
}
