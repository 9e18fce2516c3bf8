/*
 * Runnable that reloads chat history with loadHistory(1), then posts the activity's hideTask on
 * the main handler to run five seconds later.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.App;

  /**
   * 刷新消息列表，如果有新消息，则更新显示
   *
   */
  class ChatRefreshTask implements Runnable {

    ChatRefreshTask(MyMessageDetailActivity activity) {
      this.activity = activity;
    }

    final MyMessageDetailActivity activity;

    @Override
    public void run() {
      activity.loadHistory(1);
      App.mainHandler.postDelayed(activity.hideTask, 5 * 1000);
    }
  }
