/*
 * Click listener that passes the clicked view to the topic detail activity's openPicture.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class TopicDetailClickListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    TopicDetailClickListener(TopicDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.openPicture(v);
    }
}
