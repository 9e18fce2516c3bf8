/*
 * Cycles a voice view through three background frames, moving frame 0 to 1 to 2 and back to 0 on
 * each run. It then reposts the view's frameRunnable after 400 ms, so the loop only stops if that
 * callback is removed from the main handler.
 */
package com.rentenia.xingzhizhul.topic.review;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

class VoiceAnimationTask implements Runnable {
    final VoiceTextView view;

    VoiceAnimationTask(VoiceTextView view2) {
        view = view2;
    }

    @Override
    public void run() {
        view.frame++;
        if (view.frame > 2) {
            view.frame = 0;
        }
        if (view.frame == 0) {
            view.setBackgroundResource(R.drawable.topic_voice_play);
        }
        if (view.frame == 1) {
            view.setBackgroundResource(R.drawable.topic_voice_play1);
        }
        if (view.frame == 2) {
            view.setBackgroundResource(R.drawable.topic_voice_play2);
        }
        App.mainHandler.postDelayed(view.frameRunnable, 400);
    }

}
