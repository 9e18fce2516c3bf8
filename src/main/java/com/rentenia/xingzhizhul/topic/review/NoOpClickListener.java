/*
 * Click listener tied to the reply activity whose onClick does nothing, so views that use it take
 * taps silently.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TopicReplyActivity activity;

    NoOpClickListener(TopicReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    }
}
