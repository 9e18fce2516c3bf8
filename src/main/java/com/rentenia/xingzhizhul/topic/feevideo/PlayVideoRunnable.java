/*
 * Builds a new MediaPlayer on FeePagerActivity, sets its error, completion and prepared listeners,
 * sets url as the data source and prepares it synchronously. Any exception during setup is logged
 * and reported through a new VideoErrorListener's onError with MEDIA_ERROR_UNKNOWN, posted to the
 * main handler.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.App;

import java.io.IOException;

class PlayVideoRunnable implements Runnable {
    final FeePagerActivity activity;
    final String url;

    PlayVideoRunnable(FeePagerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            activity.mediaPlayer = new MediaPlayer();
            activity.mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            activity.mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this));
            activity.mediaPlayer.setOnPreparedListener(new VoicePlayPreparedListener(this));
            activity.mediaPlayer.setDataSource(url);
            // MediaPlayer.prepare blocks until the source is ready, so running this on the main
            // thread would stall the UI for a network URL.
            activity.mediaPlayer.prepare();
        }catch (IOException e){
            e.printStackTrace();
            // Posting keeps error handling on the main thread even when this runnable runs on a
            // worker thread.
            App.mainHandler.post(() -> new VideoErrorListener(this).onError(activity.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }catch (Exception e){
            e.printStackTrace();
            App.mainHandler.post(() -> new VideoErrorListener(this).onError(activity.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }
}
