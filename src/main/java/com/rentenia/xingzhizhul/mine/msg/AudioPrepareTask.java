/*
 * Runnable that builds a fresh MediaPlayer on the adapter, registers the adapter as its
 * completion, error, buffering and prepared listener, then sets the URL and calls prepare(). Any
 * exception is logged and then reported to the adapter's onError on the main thread with
 * MEDIA_ERROR_UNKNOWN, so load failures take the same path as player errors.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.App;

import java.io.IOException;

/**
 * 语音播放准备任务
 *
 */
class AudioPrepareTask implements Runnable {

  AudioPrepareTask(ChatDetailAdapter adapter, String url) {
    this.adapter = adapter;
    this.url = url;
  }

  final ChatDetailAdapter adapter;
  final String url;

  @Override
  public void run() {
    try {
      adapter.mediaPlayer = new MediaPlayer();

      // The listeners are attached before prepare(), so neither the prepared callback nor the
      // error callback can fire before they are in place.
      adapter.mediaPlayer.setOnCompletionListener(adapter);
      adapter.mediaPlayer.setOnErrorListener(adapter);
      adapter.mediaPlayer.setOnBufferingUpdateListener(adapter);
      adapter.mediaPlayer.setOnPreparedListener(adapter);

      adapter.mediaPlayer.setDataSource(url);
      // prepare() is synchronous and blocks the calling thread until the data source is ready or
      // fails.
      adapter.mediaPlayer.prepare();
    } catch (IOException e) {
      e.printStackTrace();
      App.mainHandler.post(() -> adapter.onError(adapter.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
    } catch (Exception e) {
      e.printStackTrace();
      App.mainHandler.post(() -> adapter.onError(adapter.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
    }
  }
}
