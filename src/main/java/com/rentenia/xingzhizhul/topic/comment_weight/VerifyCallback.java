/*
 * Resubmits the comment after the user enters a verification code. The code is stored in the
 * view's replyContent before submitComment is called. The held CommentPostCallback is used only to
 * reach its view.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import com.rentenia.xingzhizhul.weight.VerifyCodeDialog;

/**
 * 验证码输入完毕的回调处理
 */
class VerifyCallback implements VerifyCodeDialog.VerifyCodeListener {
    final CommentPostCallback commentCallback;

    VerifyCallback(CommentPostCallback postCallback) {
        this.commentCallback = postCallback;
    }

    @Override
    public void onCodeEntered(String code) {
        commentCallback.bottomView.replyContent = code;

        // 为提交新评论
        commentCallback.bottomView.submitComment();
    }
}
