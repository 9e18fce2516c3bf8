/*
 * Handles the server's reply to a posted comment for a CommentBottomView. onSuccess passes the
 * body to handleCommentResult, which parses it as JSON and takes one of three paths: success
 * clears the reply, a verification request opens a code dialog, and anything else shows the server
 * message. On success the photo and voice attachments are removed by clicking their delete
 * buttons, the text is emptied, and the view's callback is notified. The verification dialog gets
 * a VerifyCallback built from this object, so it resubmits through the same view.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.app.Activity;

import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.VerifyCodeDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

/**
 * 评论提交回调
 */
class CommentPostCallback extends AjaxCallBack<Object> {
    /**
     * The view whose inputs are reset here; VerifyCallback also reaches the view through this
     * field.
     */
    final CommentBottomView bottomView;

    CommentPostCallback(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast sits outside the try in handleCommentResult, so a non-String body throws here
        // and is not turned into the failure toast.
        handleCommentResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        ToastUtils.showAppToast("评论失败，请检查网络");
    }

    // 处理提交结果
    public void handleCommentResult(String t) {
        DebugLog.logDebug("评论帖子:" + t);

        try {
            JSONObject json = new JSONObject(t);
            // msg is read before code is checked, so a reply without "msg" goes straight to the
            // catch and the generic failure toast, even when the code is Success.
            String msg = json.getString("msg");

            if (json.getString("code").equals("Success")) {
                // 回复成功
                DebugLog.logDebug("msg = " + msg);
                // Clicking the delete buttons reuses their click handlers to drop any attached
                // photo and voice.
                bottomView.deletePhotoButton.performClick();
                bottomView.deleteVoiceButton.performClick();

                bottomView.replyContent = "";
                bottomView.commentEdit.setText("");

                // IsWinner is required on success; if it is missing, the catch runs after the
                // inputs above were already cleared.
                if (json.getInt("IsWinner") > 0) {
                    // 获得奖励
                    DialogManager.showRewardDialog((Activity) bottomView
                            .getContext());
                } else {
                    ToastUtils.showAppToast(msg.replace("\"", ""));
                }

                if (bottomView.callback != null) {
                    bottomView.callback.onCommentSuccess();
                }
            } else if (json.has("IsVerify")
                    && json.getInt("IsVerify") == 1) {
                // 回复内容触发验证码
                VerifyCodeDialog.showVerifyCodeDialog(bottomView.getContext(),
                        new VerifyCallback(this));
                // Quotes are stripped from msg here and on the success toast, but not in the last
                // branch.
                ToastUtils.showAppToast(msg.replace("\"", ""));
            } else {
                ToastUtils.showAppToast(msg);
            }
            // The keyboard is hidden on every parsed reply, but not when an exception was thrown.
            bottomView.hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showAppToast("评论失败！");
        } finally {
        }
    }
}
