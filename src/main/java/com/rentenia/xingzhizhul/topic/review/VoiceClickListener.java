/*
 * On click, plays this entity's audio URL through a newly built TopicReplyAdapter and passes the
 * tapped view, which must be a VoiceTextView, as the playback target.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {
    final TopicReplyActivity activity;

    final TopicReplyEntity entity;

    VoiceClickListener(TopicReplyActivity activity, TopicReplyEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View arg0) {
        new TopicReplyAdapter(activity).playAudio(
                entity.getAudioUrl(),
                (VoiceTextView) arg0);
    }
}
