/*
 * Click listener that closes the tip-rank screen by finishing its activity.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TopicTipRankActivity activity;

    CloseClickListener(TopicTipRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
