/*
 * Opens the reply screen for a tapped review, passing the topic, user and title plus the tapped
 * reply's review id and user name.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.rentenia.xingzhizhul.topic.review.TopicReplyActivity;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final TopicVideoDetailActivity activity;

	ReplyItemClickListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		try {
			// List positions are one ahead of the adapter's replies. Position 0 gives index -1,
			// and its exception is caught and printed.
			TopicReplyActivity.launch(this.activity,
					this.activity.topicId, this.activity.userId,
					((TopicDeatilReplyEntity) this.activity.reviewsAdapter.replies
							.get(paramInt - 1)).getReviewId(),
					this.activity.topicTitle,
					((TopicDeatilReplyEntity) this.activity.reviewsAdapter.replies
							.get(paramInt - 1)).getUserName());

		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
