/*
 * Handles the server's answer to a reply request sent by TopicReplyDialog.submit. The body is
 * parsed as JSON. A code of Success closes the dialog; an IsVerify of 1 opens a verification
 * dialog whose callback resubmits; anything else shows msg and closes the dialog.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.VerifyCodeDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ReplyResponseHandler extends AjaxCallBack {
    final TopicReplyDialog owner;

    ReplyResponseHandler(TopicReplyDialog owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {

        String s = (String) object;
        handleResponse(s);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {

        // A network failure only shows a toast; the dialog, its text and its draft stay as they
        // are.
        ToastUtils.showAppToast("回复失败！");
    }

    public void handleResponse(String s) {

        DebugLog.logDebug("评论帖子:" + s);

        String msg = "";
        try {

            JSONObject rs = new JSONObject(s);
            // msg is read before code so the catch block can still show it when a later field is
            // missing or malformed.
            msg = rs.getString("msg");

            if (rs.getString("code").equals("Success")) {

                DebugLog.logDebug("msg = " + msg);
                ToastUtils.showAppToast("回复成功");

                TopicReplyDialog.drafts.remove(owner.topicId + ":" + owner.replyId);

                // The editor is emptied before dismiss so the dismiss listener finds blank text
                // and does not save the sent reply back as a draft.
                owner.editText.setText("");

                if (owner.callback != null)
                    owner.callback.onReplied();

                owner.dialog.dismiss();

            } else if (rs.getInt("IsVerify") == 1) {

                ToastUtils.showAppToast(msg.replace("\"", ""));

                VerifyCodeDialog.showVerifyCodeDialog(owner.activity, new VerifyCallback2(this));

            } else {//msg错误提示

                ToastUtils.showAppToast(msg);

                //关闭
                owner.dialog.dismiss();
            }

            owner.hideKeyboard();

        } catch (Exception e) {

            e.printStackTrace();

            if (TextUtils.isEmpty(msg))
                ToastUtils.showAppToast("回复失败");
            else
                ToastUtils.showAppToast(msg);
        }
    }
}
