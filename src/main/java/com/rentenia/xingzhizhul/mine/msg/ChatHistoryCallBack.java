/*
 * Handles a chat-history response. It parses the JSON into MyMessageChatResultEntity, copies the
 * baby flags and paging values into the activity, then parses the nested message list and hands it
 * to the adapter: setMessages replaces the list on page 1, and addHistory is used on later pages.
 * On page 1 it also reschedules the activity's hideTask for five seconds later. It scrolls to the
 * end when the newest message id changed. Both success and failure end the pull-to-refresh header.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.App;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

//私信会话内容的回调
class ChatHistoryCallBack extends AjaxCallBack {

 ChatHistoryCallBack(MyMessageDetailActivity activity) {
   this.activity = activity;
 }

 final MyMessageDetailActivity activity;

 @Override
 public void onSuccess(Object t) {
   handleHistoryResult((String)t);
 }

 public void handleHistoryResult(String t) {
   super.onSuccess(t);
   DebugLog.logDebug("私信内容" + t);
   try {
     // The header refresh is ended first, so the spinner stops even when the body is empty or
     // parsing throws.
     activity.pullView.onHeaderRefreshComplete();

     if (!TextUtils.isEmpty(t)) {
       Gson gson = new Gson();
       MyMessageChatResultEntity entity = gson.fromJson(t,
           MyMessageChatResultEntity.class);

       // 是否是宝贝
       activity.isBaby = entity.getIsBayby();
       activity.isMyBaby = entity.getIsMyBayby();
       activity.bottomView.setIsBaby(activity.isBaby);

       // 分页数据
       activity.pageCount = entity.getPageTotal();
       activity.page = entity.getCurrentPage();
       // 消息刷新
       if (activity.page == 1) {
         // Removing hideTask before posting it again leaves only one pending run, so repeated
         // page-1 loads do not stack timers.
         App.mainHandler.removeCallbacks(activity.hideTask);
         App.mainHandler.postDelayed(activity.hideTask, 5 * 1000);
       }

       // The entity's context field is parsed a second time, using the list type token.
       activity.chatList = gson.fromJson(entity.getContext(),
           new ChatEntityListToken(this).getType());

       if (activity.chatList != null && activity.chatList.size() >= 1) {
         // 之前最新的消息ID
         int before = 0;
         // before is the id of the last message already shown, or 0 when the adapter is empty;
         // after is the id of the last message in the new page. For example, if the list ends at
         // 41 and the new page ends at 42, the two differ and page 1 scrolls to the end.
         if (activity.chatAdapter.messages != null
             && activity.chatAdapter.messages.size() > 0) {
           before = activity.chatAdapter.messages.get(
               activity.chatAdapter.messages.size() - 1).getMsgId();
         }

         int after = ((MyMessageChatEntity) activity.chatList.get(activity.chatList.size() - 1))
             .getMsgId();

         // 向集合里面添加元素
         if (activity.page == 1) {
           activity.chatAdapter.setMessages(activity.chatList);
         } else {
           activity.chatAdapter.addHistory(activity.chatList);
         }
         activity.chatAdapter.notifyDataSetChanged();

         // 如果有更新，则将ListView滚动至末尾
         if (before != after && activity.page == 1) {
           activity.listView.setSelection(activity.chatAdapter.getCount() - 1);
         }
         // addSystemFooter(false) runs only when the page returned at least one message.
         activity.addSystemFooter(false);
       }

     }
   } catch (Exception e) {
   }
 }

 @Override
 public void onFailure(Throwable t, int errorNo, String strMsg) {
   super.onFailure(t, errorNo, strMsg);
   DebugLog.logDebug("私信对话 ,t===" + strMsg);
   // Failure also ends the header refresh, so the pull view does not stay in its loading state.
   activity.pullView.onHeaderRefreshComplete();
 }
}
