/*
 * Handles the response to sending a private message. It keeps the sent content, extra, type and
 * picture URL so it can append the message locally on success. Every outcome resets the activity's
 * sending flag. A failure whose msg asks for flowers first opens the chat payment dialog and adds
 * the system footer; any other msg is shown as a toast.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.pay.PayChatDialog;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SendPrivateMsgCallBack extends AjaxCallBack {

  SendPrivateMsgCallBack(MyMessageDetailActivity activity,
      String content, String extra, int type, String pictureUrl) {
    this.activity = activity;
    this.content = content;
    this.extra = extra;
    this.type = type;
    this.pictureUrl = pictureUrl;
  }

  final MyMessageDetailActivity activity;
  final String content;
  final String extra;
  final int type;
  final String pictureUrl;

  @Override
  public void onSuccess(Object t) {
    handleResult((String)t);
  }

  public void handleResult(String t) {
    super.onSuccess(t);
    DebugLog.logDebug("私信发送 :" + t);
    try {
      JSONObject object = new JSONObject(t);
      // getString throws JSONException when "code" is missing; the exception reaches the catch
      // below, which still clears sending.
      if (object.getString("code").equals("Success")) {
        activity.sending = false;
        // 发送成功后，本地添加信息
        activity.appendLocalMessage(content, extra, type, pictureUrl);
      } else {
        activity.sending = false;
        if (object.getString("msg").equals("送花后方可继续私聊")) {
          // 需要支付
          PayChatDialog.startChat(activity,
              new PrivateChatPayCallback(this), activity.userName,
              activity.otherUserId);
          // The footer is added whether or not payment later completes; PrivateChatPayCallback
          // removes it on success.
          activity.addSystemFooter(true);
        } else {
          ToastUtils.showAppToast(object.getString("msg"));
        }
      }
    } catch (JSONException e) {
      activity.sending = false;
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Throwable t, int errorNo, String strMsg) {
    super.onFailure(t, errorNo, strMsg);
    DebugLog.logDebug("私信发送 :" + strMsg);
    // Network failure clears sending too, the same as every parsed outcome.
    activity.sending = false;
  }

}
