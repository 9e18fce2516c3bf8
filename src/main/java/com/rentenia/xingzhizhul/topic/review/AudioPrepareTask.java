/*
 * Creates a new MediaPlayer on the shared adapter and registers the adapter for completion, error,
 * buffering and prepared events. It then sets the given URL and prepares it synchronously on
 * whatever thread runs this task. Any exception during setup is reported back to the adapter's
 * onError on the main thread as MEDIA_ERROR_UNKNOWN.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.media.MediaPlayer;

import com.rentenia.xingzhizhul.App;

import java.io.IOException;

class AudioPrepareTask implements Runnable {
    final TopicReplyAdapter helper;

    final String audioUrl;

    AudioPrepareTask(TopicReplyAdapter topicReplyAdapter, String audioUrl) {
        this.helper = topicReplyAdapter;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run() {
        try {
            helper.mediaPlayer = new MediaPlayer();
            helper.mediaPlayer.setOnCompletionListener(helper);
            helper.mediaPlayer.setOnErrorListener(helper);
            helper.mediaPlayer.setOnBufferingUpdateListener(helper);
            helper.mediaPlayer.setOnPreparedListener(helper);

            helper.mediaPlayer.setDataSource(audioUrl);
            helper.mediaPlayer.prepare();
        } catch (IOException e2) {
            e2.printStackTrace();
            // This is posted to the main handler because run() may execute off the UI thread. The
            // player handed over may be only partly set up.
            App.mainHandler.post(() -> helper.onError(helper.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        } catch (Exception e2) {
            e2.printStackTrace();
            App.mainHandler.post(() -> helper.onError(helper.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }
}
