/*
 * Opens a topic from the detail body, keyed by the topic id given at construction. Type 1 launches
 * the video detail screen, and any other type opens the regular detail screen through start5.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class TopicBodyClickListener implements View.OnClickListener {
    final TopicDetailBodyView view;
    final int type;
    final int topicId;

    TopicBodyClickListener(TopicDetailBodyView bodyView, int type, int topicId) {
        this.view = bodyView;
        this.type = type;
        this.topicId = topicId;
    }

    @Override
    public void onClick(View v) {
        if (type == 1) {
            TopicVideoDetailActivity.launch(view.getContext(), topicId);
        } else {
            TopicDetailActivity.start5(view.getContext(), topicId);
        }
    }
}
