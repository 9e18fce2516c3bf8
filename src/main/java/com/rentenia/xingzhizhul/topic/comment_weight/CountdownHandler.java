/*
 * Runs on the handler's thread and turns the tick messages from CountdownRunnable into updates to
 * the recording timer on the view. Each message's arg1 is either the elapsed second count or -100,
 * which marks the end of recording.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * 更新录音计时UI的Handler
 */
class CountdownHandler extends Handler {
    final CommentBottomView bottomView;

    CountdownHandler(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        int index = msg.arg1;

        // This reads the view's shared replyIndex, not the message. If recording stops before the
        // first tick, replyIndex is still 0, so even the -100 end marker only toasts and drops the
        // file, and nothing is uploaded.
        if (bottomView.replyIndex < 1) {
            ToastUtils.showAppToast("音频录制过短！");
            bottomView.voiceFile = null;
        } else {
            bottomView.timeText.setVisibility(View.VISIBLE);

            // End marker: stop the recorder, switch the button from press-to-record to
            // tap-to-play, then upload the file.
            if (index == -100) {
                bottomView.stopRecording();
                bottomView.deleteVoiceButton.setVisibility(View.VISIBLE);

                bottomView.voiceButton.setImageResource(R.drawable.voice_bt_play);
                bottomView.voiceButton.setOnTouchListener(null);
                bottomView.voiceButton.setOnClickListener(bottomView);

                bottomView.uploadVoice(bottomView.voiceFile);
            } else {
                // arg1 runs from 1 to 60. For example, 60 shows "1:00", 5 shows "0:05" and 42
                // shows "0:42".
                if (index == 60) {
                    bottomView.timeText.setText("1:00");
                } else if (index < 10) {
                    bottomView.timeText.setText("0:0" + index);
                } else {
                    bottomView.timeText.setText("0:" + index);
                }
            }
        }
    }
}
