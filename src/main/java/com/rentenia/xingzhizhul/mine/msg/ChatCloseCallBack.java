/*
 * HTTP callback for a chat-close request: on success it logs the response and reloads chat history
 * with loadHistory(0), so the message list is rebuilt.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

class ChatCloseCallBack extends AjaxCallBack {

  ChatCloseCallBack(MyMessageDetailActivity activity) {
    this.activity = activity;
  }

  final MyMessageDetailActivity activity;

  @Override
  public void onSuccess(Object t) {
    // The result is cast to String, so the response must arrive as text.
    handleCloseResult((String)t);
  }

  public void handleCloseResult(String t) {
    super.onSuccess(t);
    DebugLog.logDebug("销毁" + t);
    // 更新消息列表
    activity.loadHistory(0);
  }
}
