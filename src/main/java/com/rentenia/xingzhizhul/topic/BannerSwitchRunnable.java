/*
 * Rotates the ad banner on the video detail screen. Each run advances the shared sequence index,
 * shows that ad's picture with the activity's translate animation, then posts adScrollRunnable on
 * the app's main handler again after 8000 ms.
 */
package com.rentenia.xingzhizhul.topic;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhul.App;

class BannerSwitchRunnable implements Runnable {
    final TopicVideoDetailActivity activity;

    BannerSwitchRunnable(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With an empty list it returns before rescheduling, so the rotation stops until something
        // posts it again.
        if (activity.adEntities.size() < 1) {
            return;
        }

        // Wraps around: with 3 ads, sequence goes 0, 1, 2, 0.
        if (activity.sequence < (activity.adEntities.size() - 1)) {
            ++activity.sequence;
        } else {
            activity.sequence = 0;
        }

        ImageDisplay.displayImage(activity.gameImageView, activity.adEntities.get(activity.sequence).getPic());
        activity.gameImageView.startAnimation(activity.translateAnimation);

        App.getInstance();
        App.mainHandler.postDelayed(activity.adScrollRunnable, 8000);
    }
}
