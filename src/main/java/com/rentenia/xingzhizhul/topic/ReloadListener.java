/*
 * Callback run when the points dialog challenge completes. It sets playRequested, calls
 * togglePlayback and sets isPlayed to 1.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.weight.PointsDialogs;

class ReloadListener implements PointsDialogs.ChallengeCallback {
    final TopicVideoDetailActivity activity;

    ReloadListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.playRequested = true;
        activity.togglePlayback();
        activity.isPlayed = 1;
    }
}
