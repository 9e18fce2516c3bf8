/*
 * Stores an entered verification code as the dialog's verifyToken, reached through the handler's
 * owner, and submits the reply again with it.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import com.rentenia.xingzhizhul.weight.VerifyCodeDialog;

class VerifyCallback2 implements VerifyCodeDialog.VerifyCodeListener {
    final ReplyResponseHandler owner;

    VerifyCallback2(ReplyResponseHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onCodeEntered(String code) {

        owner.owner.verifyToken = code;
        //用获取的验证码再次发送评论
        owner.owner.submit();
    }
}
