package com.rentenia.xingzhizhul.mine.msg;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Builds and prepares a new player off the UI thread. Any failure is only logged, so the waiting
 * dialog stays open.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
