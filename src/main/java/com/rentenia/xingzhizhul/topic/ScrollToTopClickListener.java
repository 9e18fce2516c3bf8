/*
 * Handles a tap on the back-to-top image. It jumps the activity's video list to its first row and
 * then hides the image passed in at construction.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.ImageView;

class ScrollToTopClickListener implements View.OnClickListener {
    final VideoPushActivity activity;
    final ImageView imageView;
    ScrollToTopClickListener(VideoPushActivity paramVideoPushActivity,
                             ImageView iv) {
        this.activity = paramVideoPushActivity;
        this.imageView=iv;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.videoList.setSelection(0);
        this.imageView.setVisibility(View.GONE);
    }
}
