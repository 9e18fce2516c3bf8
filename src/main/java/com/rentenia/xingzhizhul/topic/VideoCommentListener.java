/*
 * Receives events from the comment bar. A like change shows likeCount plus isLiked in
 * likeTextView; a posted comment triggers activity.onRefresh.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.topic.comment_weight.CommentBottomView;

class VideoCommentListener implements CommentBottomView.CommentCallback {
    final TopicVideoDetailActivity activity;

    VideoCommentListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseChanged(int isLiked) {
        // For example, likeCount 10 with isLiked 1 shows 11; the stored likeCount itself is not
        // changed.
        activity.likeTextView.setText(String.valueOf(activity.likeCount + isLiked));
    }

    @Override
    public void onCommentSuccess() {
        activity.onRefresh();
    }
}
