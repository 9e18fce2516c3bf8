/*
 * Plays the audio of the reply at a fixed list position through the adapter, and passes the
 * clicked view on as the voice view to animate.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

final class AudioClickListener implements View.OnClickListener {
    final TopicReplyAdapter adapter;
    final int position;

    AudioClickListener(final TopicReplyAdapter topicReplyAdapter, final int num) {
        adapter = topicReplyAdapter;
        position = num;
    }

    @Override
    public void onClick(final View view) {
        adapter.playAudio(adapter.replies.get(position).getAudioUrl(), (VoiceTextView) view);
    }
}
