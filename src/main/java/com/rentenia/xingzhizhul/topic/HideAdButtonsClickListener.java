/*
 * Click listener that hides both the fee-video image and its close button with GONE, so they also
 * stop taking layout space.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class HideAdButtonsClickListener implements View.OnClickListener {
    final TopicVideoDetailActivity activity;

    HideAdButtonsClickListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startFeeVideoImageView.setVisibility(View.GONE);
        activity.startFeeVideoCloseImageView.setVisibility(View.GONE);
    }
}
