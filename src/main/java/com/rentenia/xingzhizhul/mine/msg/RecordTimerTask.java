/*
 * Background timer for a recording. It resets recordState to 0, then once a second increments it
 * and sends the count to the owner's handler until the count reaches 60 or recording turns false.
 * Finally it sends arg1 -100 to mark completion.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.os.Message;

/**
 * 录音计时
 * 
 */
class RecordTimerTask implements Runnable {

  RecordTimerTask(ChatBottomView owner) {
    this.owner = owner;
  }

  final ChatBottomView owner;

  @Override
  public void run() {
    // 时间标签值
    owner.recordState = 0;
    // 判断是否停止录音
    while (owner.recordState != 60 && owner.recording) {
      try {
        // 过1秒钟
        Thread.sleep(1 * 1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // 增加1秒
      owner.recordState++;
      // 发送消息到Handler
      Message msg = new Message();
      msg.arg1 = owner.recordState;
      // 发送消息到Handler
      owner.handler.sendMessage(msg);
    }
    // 完成发送某一标志
    Message msg = new Message();
    msg.arg1 = -100;
    // 发送消息到Handler
    owner.handler.sendMessage(msg);
  }

}
