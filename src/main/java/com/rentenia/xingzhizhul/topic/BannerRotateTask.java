/*
 * Moves the picture browsing banner to its next entry and shows that image with the slide
 * animation. It then posts the activity's refresh task again after 8000 ms; with no banners,
 * nothing is shown or rescheduled.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.App;

import app.image.ImageDisplay;

class BannerRotateTask implements Runnable {
    final PictureBrowsingActivity activity;

    BannerRotateTask(PictureBrowsingActivity paramPictureBrowsingActivity) {
        this.activity = paramPictureBrowsingActivity;
    }

    @Override
    public void run() {
        if (activity.banners.size() >= 1) {
            // Wraps around: with three banners, index 2 goes back to 0.
            if (activity.currentIndex < activity.banners.size() - 1)
                activity.currentIndex++;
            else
                activity.currentIndex = 0;
            ImageDisplay.displayImage(activity.gameView,
                    activity.banners.get(activity.currentIndex).getPic());
            activity.gameView
                    .startAnimation(activity.slideAnimation);
            App.getInstance();
            App.mainHandler.postDelayed(activity.refreshTask, 8000L);
        }
    }
}
