/*
 * A timer-thread task that passes each tick to a CountdownTick on the activity's UI thread,
 * because that thread is where the button it changes is updated.
 */
package com.rentenia.xingzhizhul.register;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final RegisterActivity activity;

	CountdownTimerTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new CountdownTick(this));
	}
}
