/*
 * Click listener that leaves the topic video detail screen by calling finish on its activity.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TopicVideoDetailActivity activity;

    BackClickListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
