/*
 * A TextView that drives a voice-playing animation through the app's main handler: start schedules
 * a VoiceAnimationTask, and stop cancels it and restores the idle background.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

public class VoiceTextView extends TextView {
    public VoiceTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    public VoiceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTextView(final Context context) {
        super(context);

    }

    int frame = 0;

    Runnable frameRunnable = new VoiceAnimationTask(this);

    public void startAnimation() {
        // Removing first keeps a repeated start from queuing the task twice; the first run comes
        // after 400 ms.
        App.mainHandler.removeCallbacks(frameRunnable);
        App.mainHandler.postDelayed(frameRunnable, 400);
    }

    public void stopAnimation() {
        App.mainHandler.removeCallbacks(frameRunnable);
        // frame returns to 0 so the next start begins from the same state.
        frame = 0;
        setBackgroundResource(R.drawable.topic_voice_play);
    }

}
