/*
 * Relays comment bar events to the topic detail activity: a praise change updates the like label,
 * and a posted comment flags the review and refreshes.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.topic.comment_weight.CommentBottomView;

class CommentListener implements CommentBottomView.CommentCallback{
	final TopicDetailActivity owner;

	CommentListener(TopicDetailActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onPraiseChanged(int count) {
		// Shows the stored count plus the delta, e.g. likeCount 10 with count 1 gives "11".
		owner.likeView.setText(String.valueOf(owner.likeCount + count));
	}

	@Override
	public void onCommentSuccess() {
		owner.reviewAdded = true;
		owner.onRefresh();
	}
}
