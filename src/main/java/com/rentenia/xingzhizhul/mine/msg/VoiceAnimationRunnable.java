package com.rentenia.xingzhizhul.mine.msg;

import android.graphics.drawable.Drawable;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

/**
 * Steps the voice bubble through its three frames every 400 ms until stopAnimation.
 */
class VoiceAnimationRunnable implements Runnable {
	static final int[] LEFT = { R.drawable.chat_voice_left_1, R.drawable.chat_voice_left_2, R.drawable.chat_voice_left_3 };
	static final int[] RIGHT = { R.drawable.chat_voice_right_1, R.drawable.chat_voice_right_2, R.drawable.chat_voice_right_3 };
	final ChatVoiceTextView view;

	VoiceAnimationRunnable(ChatVoiceTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.frame = (view.frame + 1) % 3;
		Drawable drawable = view.getResources().getDrawable(view.direction == 0 ? LEFT[view.frame] : RIGHT[view.frame]);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (view.direction == 0) {
			view.setCompoundDrawables(drawable, null, null, null);
		} else {
			view.setCompoundDrawables(null, null, drawable, null);
		}
		App.mainHandler.postDelayed(this, 400);
	}
}
