/*
 * Gson type token for List<MyMessageChatEntity>; ChatHistoryCallBack uses its getType() to parse
 * the message array.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatEntityListToken extends
    TypeToken<List<MyMessageChatEntity>> {

  ChatEntityListToken(ChatHistoryCallBack callBack) {
    this.callBack = callBack;
  }

  final ChatHistoryCallBack callBack;

}
