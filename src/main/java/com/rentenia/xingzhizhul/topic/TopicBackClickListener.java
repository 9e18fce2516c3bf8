/*
 * Finishes the owning topic detail activity when its back control is clicked.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class TopicBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

  final TopicDetailActivity activity;

  TopicBackClickListener(TopicDetailActivity activity) {
    this.activity = activity;
  }
}
