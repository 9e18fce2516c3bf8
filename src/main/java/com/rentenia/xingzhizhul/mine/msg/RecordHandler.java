/*
 * Handler for the record timer's messages that acts only on arg1 == -100, the end-of-recording
 * mark. The per-second messages, which carry the elapsed count, fall through unused. A recording
 * under 3 seconds is dropped with a toast; a longer one stops recording and is uploaded.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.os.Handler;
import android.os.Message;

import com.rentenia.xingzhizhul.weight.ToastUtils;

  // 处理录音完成功能
  class RecordHandler extends Handler {

    RecordHandler(ChatBottomView owner) {
      this.owner = owner;
    }

    final ChatBottomView owner;

    @Override
    public void handleMessage(final Message msg) {
      // 录音正常完成
      if (msg.arg1 == -100) {
        // 超过3秒才有效
        if (owner.recordState < 3) {
          // 不满3秒，显示提示框
          ToastUtils.showAppToast("音频录制过短！");
          owner.voiceFile = null;
        } else {
          // 标记为非录音状态
          owner.stopRecording();
          // 上传至服务器
          owner.uploadVoice(owner.voiceFile);
        }
      }
    }
  }
