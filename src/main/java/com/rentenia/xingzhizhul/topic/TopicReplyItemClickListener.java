/*
 * Opens the reply list for a tapped comment. It passes the detail activity's topic id, user id and
 * title, plus that comment's review id and user name.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.review.TopicReplyActivity;

class TopicReplyItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row position is one ahead of the adapter's replies, so position 1 is reply 0.
            TopicReplyActivity.launch(this.activity, this.activity.topicId, this.activity.userId,
                    this.activity.reviewsAdapter.replies.get(position - 1).getReviewId(), this.activity.title, this.activity.reviewsAdapter.replies.get(position - 1).getUserName()); // 跳转到回复列表页面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  final TopicDetailActivity activity;

  TopicReplyItemClickListener(TopicDetailActivity activity) {
    this.activity = activity;
  }
}
