package com.rentenia.xingzhizhul.mine.msg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

/**
 * With direction 0 the voice icon sits on the left edge; any other value puts it on the right.
 */
public class ChatVoiceTextView extends TextView {

    int direction = 0;
    int frame = 0;
    Runnable animationTask = new VoiceAnimationRunnable(this);

    public ChatVoiceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatVoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatVoiceTextView(Context context) {
        super(context);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void startAnimation() {
        // Removing first keeps at most one pending frame task, so repeated calls never queue a
        // second copy. The first frame appears after 400 ms.
        App.mainHandler.removeCallbacks(animationTask);
        App.mainHandler.postDelayed(animationTask, 400);
    }

    public void stopAnimation() {
        App.mainHandler.removeCallbacks(animationTask);
        // Resets the frame counter and shows the _3 image as the resting icon for the current
        // side.
        frame = 0;
        Resources r = getResources();
        if (direction == 0) {
            Drawable drawable = r.getDrawable(R.drawable.chat_voice_left_3);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // natural size first; with empty bounds nothing is drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = r.getDrawable(R.drawable.chat_voice_right_3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
